/*
 * On click, dismisses the bubble activity's contacts dialog and then finishes the activity, so one
 * tap closes both the dialog and the screen.
 */
package app.bubble;

import android.view.View;

import com.ixtador.wa.star.messaging.BubbleActivity;

public class BubbleExitListener implements View.OnClickListener {
  public final BubbleActivity activity;

  public BubbleExitListener(final BubbleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.contactsDialog.dismiss();
    this.activity.finish();
  }
}
