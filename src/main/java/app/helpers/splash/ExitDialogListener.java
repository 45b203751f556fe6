/*
 * Click handler for a dialog button that dismisses the given dialog and then finishes the splash
 * activity, so one tap closes both.
 */
package app.helpers.splash;

import android.app.Dialog;
import android.view.View;

import com.ixtador.wa.star.Activity.SplashActivity;

public class ExitDialogListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;

    public ExitDialogListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
