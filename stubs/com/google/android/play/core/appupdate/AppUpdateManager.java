// Stand-in for Play Core com.google.android.play.core.appupdate.AppUpdateManager: no update is ever
// available, so the install state listeners are never called.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    AppUpdateManager() {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo());
    }

    public Task<Void> completeUpdate() {
        return new Task<>(null);
    }

    /** With no update available no flow starts: answers false. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws android.content.IntentSender.SendIntentException {
        return false;
    }
}
