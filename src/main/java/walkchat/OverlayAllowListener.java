/*
 * Click handler for the allow button of the activity's overlay dialog.
 */
package walkchat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Opens the overlay-permission settings page for this package, then closes the dialog.
 */
public class OverlayAllowListener implements View.OnClickListener {
  public final WalkMainActivity activity;

  public OverlayAllowListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Below Android 6, or when the app may already draw overlays, no settings page opens and only
    // the dialog closes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.activity)) {
      // When the user comes back, the result goes to the activity's onActivityResult with request
      // code 101.
      this.activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + this.activity.getPackageName())), 101);
    }
    this.activity.overlayDialog.dismiss();
  }
}
