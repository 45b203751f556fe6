package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the given dialog, exactly like DialogDismissListener.
 */
public final class DialogCancelListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogCancelListener(final Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.dismiss();
  }
}
