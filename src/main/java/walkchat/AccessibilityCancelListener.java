/*
 * Click handler for the cancel button of the activity's accessibility dialog.
 */
package walkchat;

import android.view.View;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Closes the accessibility dialog and the screen.
 */
public class AccessibilityCancelListener implements View.OnClickListener {
  public final WalkMainActivity activity;

  public AccessibilityCancelListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.accessibilityDialog.dismiss();
    // The dialog is dismissed first so it is not left attached to an activity that is finishing.
    this.activity.finish();
  }
}
