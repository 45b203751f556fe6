package walkchat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Back on the accessibility dialog closes it and the screen; other keys pass on.
 */
public class AccessibilityDialogKeyListener implements DialogInterface.OnKeyListener {
  public final WalkMainActivity activity;

  public AccessibilityDialogKeyListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.activity.accessibilityDialog.dismiss();
      this.activity.finish();
      return true;
    }
    return false;
  }
}
