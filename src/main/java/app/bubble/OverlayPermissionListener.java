/*
 * On click, sends the user to the system screen that grants this package permission to draw
 * overlays, then dismisses the activity's overlay dialog. The settings screen opens only when the
 * permission is still missing.
 */
package app.bubble;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ixtador.wa.star.messaging.BubbleActivity;

public class OverlayPermissionListener implements View.OnClickListener {
  public final BubbleActivity activity;

  public OverlayPermissionListener(final BubbleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // The P-and-newer branch and the M-to-O branch do the same thing. They differ only in whether
    // the package name is taken from the activity or from its application context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      if (!Settings.canDrawOverlays(this.activity)) {
        final Intent myIntent;
        myIntent = new Intent(
          Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + this.activity.getPackageName())
        );
        // The request code is 101, so the outcome arrives in the activity's onActivityResult under
        // that code.
        this.activity.startActivityForResult(myIntent, 101);
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!Settings.canDrawOverlays(this.activity)) {
        final Intent myIntent;
        myIntent = new Intent(
          Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + this.activity.getApplicationContext().getPackageName())
        );
        this.activity.startActivityForResult(myIntent, 101);
      }
    }
    // The dialog is dismissed on every path: when the permission is already granted, when settings
    // is launched, and on old API levels.
    this.activity.overlayDialog.dismiss();
  }
}
