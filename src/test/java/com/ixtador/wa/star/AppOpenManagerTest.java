/*
 * Drives the running application's app-open ad manager with a fake loaded ad: LoadedAd keeps the
 * full-screen callback the manager registers and counts show calls instead of displaying anything.
 * The test checks that a cached ad is skipped while the splash is the started activity and shown
 * over any other. It also checks that dismissal clears appOpenAd and the static isShowingAd flag,
 * and that the ad stops counting as available once it is more than four hours old.
 */
package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixtador.wa.star.Activity.SplashActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** An app-open ad that has loaded; it counts its shows. */
    static class LoadedAd extends AppOpenAd {
        int shows;
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    @Test
    public void cachedAdLastsFourHoursAndIsNotShownOverTheSplash() {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        LoadedAd ad = new LoadedAd();
        manager.appOpenAd = ad;
        // A load time one minute short of four hours ago keeps the ad within its lifetime: now −
        // 14,400,000 + 60,000 ms.
        manager.loadTime = new Date().getTime() - 4L * 3600L * 1000L + 60000L;

        // The manager records the started activity, and onStart shows the ad only when that
        // activity is not the splash.
        manager.onActivityStarted(Robolectric.buildActivity(SplashActivity.class).get());
        manager.onStart();
        assertEquals(0, ad.shows);

        manager.onActivityStarted(Robolectric.buildActivity(Activity.class).get());
        manager.onStart();
        assertEquals(1, ad.shows);
        // The stored callback is invoked by hand to play the show and dismiss events.
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isShowingAd);
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);

        manager.appOpenAd = ad;
        // One second past four hours makes the same ad unavailable.
        manager.loadTime = new Date().getTime() - 4L * 3600L * 1000L - 1000L;
        assertFalse(manager.isAdAvailable());
    }
}
