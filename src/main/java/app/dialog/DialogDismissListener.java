/*
 * Click listener that only dismisses the dialog it was built with.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogDismissListener(final Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.dismiss();
  }
}
