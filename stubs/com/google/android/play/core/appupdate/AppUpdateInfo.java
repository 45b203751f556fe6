// Stand-in for Play Core com.google.android.play.core.appupdate.AppUpdateInfo: it always reports
// that no update is available (UpdateAvailability.UPDATE_NOT_AVAILABLE = 1) and that no update
// type is allowed.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return 1;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    /** InstallStatus.UNKNOWN (0): nothing is being downloaded. */
    public int installStatus() {
        return 0;
    }
}
