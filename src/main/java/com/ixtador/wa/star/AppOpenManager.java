/*
 * Keeps one app-open ad ready and shows it whenever the whole app returns to the foreground. The
 * constructor registers the object both for per-activity callbacks, which track the foreground
 * activity in currentActivity, and for process lifecycle events, which trigger onStart. loadAd
 * fills appOpenAd and stamps loadTime; isAdAvailable treats that ad as usable for four hours.
 * showAdIfAvailable shows it on currentActivity, and the dismiss callback clears the ad and
 * requests the next one. The static isShowingAd flag blocks a second show while one ad is on
 * screen.
 */
package com.ixtador.wa.star;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ixtador.wa.star.Activity.SplashActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the flag is shared by every instance and survives while the process lives.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication myApplication;

    /**
     * Milliseconds since the epoch when appOpenAd was stored; 0 until the first successful load.
     */
    public long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad */
    public final void loadAd() {
        // Skips a network request while an unexpired ad is already held.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Storing the ad and its time together is what lets isAdAvailable later
                        // apply the four-hour limit.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("AppOpenManager", "failed to load");
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                myApplication,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                request,
                loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public final boolean isAdAvailable() {
        // A loaded ad is treated as expired after four hours.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < (4L * 3600L * 1000L);
    }

    public final void showAdIfAvailable() {
        // Both checks are needed: isShowingAd stops a repeat show while an ad is open, and
        // isAdAvailable rejects a missing or expired ad.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;


                            // Requests the next ad at once so one is ready for the following
                            // return to the foreground.
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.

                            isShowingAd = true;
                        }

                        @Override
                        public void onAdImpression() {}
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            // Starts a load when nothing could be shown, so a later foreground event may find an
            // ad ready.
            loadAd();


        }
    }
    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
        // Loading starts when the splash screen is created, giving the first ad time to arrive
        // before the app is next brought to the foreground.
        if (currentActivity instanceof SplashActivity){
            loadAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whenever any activity is destroyed.
        currentActivity = null;
    }

    public Activity currentActivity;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Process ON_START fires when the app comes to the foreground; the splash screen is
        // excluded from showing the ad here.
        if (!(currentActivity instanceof SplashActivity)) {
            showAdIfAvailable();
        }
        Log.d("AppOpenManager", "onStart");
    }
}
