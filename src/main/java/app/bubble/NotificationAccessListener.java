/*
 * On click, opens the system screen for notification listener access and then dismisses the
 * activity's notification dialog.
 */
package app.bubble;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ixtador.wa.star.messaging.BubbleActivity;

public class NotificationAccessListener implements View.OnClickListener {
  public final BubbleActivity activity;

  public NotificationAccessListener(final BubbleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Both branches start the same settings action, so the screen opened is the same on every API
    // level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      this.activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    } else {
      this.activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
    this.activity.notificationDialog.dismiss();
  }
}
