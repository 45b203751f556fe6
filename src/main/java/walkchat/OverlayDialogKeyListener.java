package walkchat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Back on the overlay dialog closes it and the screen; other keys pass on.
 */
public class OverlayDialogKeyListener implements DialogInterface.OnKeyListener {
  public final WalkMainActivity activity;

  public OverlayDialogKeyListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.activity.overlayDialog.dismiss();
      this.activity.finish();
      return true;
    }
    return false;
  }
}
