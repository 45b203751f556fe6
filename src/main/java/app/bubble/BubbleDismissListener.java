/*
 * On click, dismisses the bubble activity's notification dialog and then finishes the activity, so
 * one tap closes both the dialog and the screen.
 */
package app.bubble;

import android.view.View;

import com.ixtador.wa.star.messaging.BubbleActivity;

public class BubbleDismissListener implements View.OnClickListener {
  public final BubbleActivity activity;

  public BubbleDismissListener(final BubbleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.notificationDialog.dismiss();
    this.activity.finish();
  }
}
