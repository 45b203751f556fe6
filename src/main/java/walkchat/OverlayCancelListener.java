/*
 * Click handler for the cancel button of the overlay dialog; declining ends the screen.
 */
package walkchat;

import android.view.View;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Closes the overlay dialog and the screen.
 */
public class OverlayCancelListener implements View.OnClickListener {
  public final WalkMainActivity activity;

  public OverlayCancelListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.overlayDialog.dismiss();
    // Finishing after the dismiss means the dialog is gone before the activity closes.
    this.activity.finish();
  }
}
