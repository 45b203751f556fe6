package app.helpers;

import android.view.View;

import com.ixtador.wa.star.MainActivity;

/**
 * "Install" action of the snackbar shown once a flexible update has downloaded: installs it.
 */
public class InstallClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appUpdateManager.completeUpdate();
    }
}
