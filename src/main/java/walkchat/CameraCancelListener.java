/*
 * Click handler for the cancel button of the camera dialog; declining ends the screen.
 */
package walkchat;

import android.view.View;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Closes the camera dialog and the screen.
 */
public class CameraCancelListener implements View.OnClickListener {
  public final WalkMainActivity activity;

  public CameraCancelListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.cameraDialog.dismiss();
    // Finishing after the dismiss means the dialog is gone before the activity closes.
    this.activity.finish();
  }
}
