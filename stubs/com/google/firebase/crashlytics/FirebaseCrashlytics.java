// Stand-in for Firebase com.google.firebase.crashlytics.FirebaseCrashlytics: nothing is collected.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is ignored here, while the library stores it and turns report collection on or off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
