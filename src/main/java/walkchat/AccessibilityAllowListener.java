package walkchat;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Opens the accessibility settings, where the Walk Chat service is turned on, and closes the
 * dialog.
 */
public class AccessibilityAllowListener implements View.OnClickListener {
  public final WalkMainActivity activity;

  public AccessibilityAllowListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    this.activity.accessibilityDialog.dismiss();
  }
}
