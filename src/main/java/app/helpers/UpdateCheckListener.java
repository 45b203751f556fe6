package app.helpers;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.ixtador.wa.star.MainActivity;

/**
 * Receives the update check MainActivity starts: an update that has already downloaded is offered
 * for install; an available one is downloaded in the background (flexible flow), and
 * installStateListener follows its progress.
 */
public class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // 11 is InstallStatus.DOWNLOADED, 2 UpdateAvailability.UPDATE_AVAILABLE, 0 AppUpdateType.FLEXIBLE.
        if (appUpdateInfo.installStatus() == 11) {
            activity.showInstallSnackbar();
        } else if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, activity, MainActivity.REQUEST_UPDATE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
