package walkchat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Back on the camera dialog closes it and the screen; other keys pass on.
 */
public class CameraDialogKeyListener implements DialogInterface.OnKeyListener {
  public final WalkMainActivity activity;

  public CameraDialogKeyListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.activity.cameraDialog.dismiss();
      this.activity.finish();
      return true;
    }
    return false;
  }
}
