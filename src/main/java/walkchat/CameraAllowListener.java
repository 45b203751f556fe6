/*
 * Click handler for the allow button of the activity's camera dialog.
 */
package walkchat;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Asks for CAMERA with code 101; the dialog closes at once.
 */
public class CameraAllowListener implements View.OnClickListener {
  public final WalkMainActivity activity;

  public CameraAllowListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // The answer arrives later in the activity's permission-result callback with request code 101.
    // This method does not wait for it.
    ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.CAMERA}, 101);
    this.activity.cameraDialog.dismiss();
  }
}
