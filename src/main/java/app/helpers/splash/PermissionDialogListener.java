/*
 * Click handler for a dialog button that asks the splash activity for storage write and read
 * permissions and then dismisses the dialog that offered them.
 */
package app.helpers.splash;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.ixtador.wa.star.Activity.SplashActivity;

// Event listener for requesting permissions
public class PermissionDialogListener implements View.OnClickListener {

    public final SplashActivity activity;
    public final Dialog dialog;

    public PermissionDialogListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Request code 2 identifies this request when the grant result comes back to the activity's
     * permission callback.
     */
    @Override
    public void onClick(View v) {
        // Request the specified permissions
        activity.requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 2);
        dialog.dismiss(); // Hide the dialog
    }
}
