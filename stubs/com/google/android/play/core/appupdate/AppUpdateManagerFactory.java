// Stand-in for Play Core com.google.android.play.core.appupdate.AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    /**
     * The context is ignored here, while the library builds its manager from it.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
