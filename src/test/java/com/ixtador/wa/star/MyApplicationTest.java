/*
 * Tests of the application object, run under Robolectric. The first test checks three things: the
 * runtime builds this application, its static preferences and instance are the default ones, and
 * an interstitial load ends not loaded without throwing. The second test taps the first video in
 * the status grid, opens the video viewer and shares the video. It then hands the share intent to
 * the platform's leave-process step while a strict file-URI policy has been switched on. That test
 * borrows the file and looper helpers of StatusSaverTest.
 */
package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.Activity.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.gallery.VideosFragment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartsAndItsInterstitialLoadFailsQuietly() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The bubble reads its badge count from the default preferences the application holds.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("badgecount", "3").commit();
        // MyApplication.prefs must be the same default preferences object, since a value written
        // through PreferenceManager is read back through it.
        assertEquals("3", MyApplication.prefs.getString("badgecount", ""));

        MyApplication.loadInterstitialAd();
        // Draining the paused main looper runs any callback the load posted before isLoaded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.interstitialAd.isLoaded());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
    }

    @Test
    public void aVideoShareMayLeaveTheProcessAsAFileUri() throws Exception {
        // One video in the statuses folder gives the video grid a single row to tap.
        StatusSaverTest.put("/WhatsApp/Media/.Statuses", "v.mp4", 1000000L);
        // What the platform does for this target before the application starts.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            // onCreate runs again after the policy change, so any VM policy it sets replaces the
            // one just enabled.
            RuntimeEnvironment.getApplication().onCreate();
            NoemalStatuses statuses = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
            StatusSaverTest.idle();
            RecyclerView grid = StatusSaverTest.find(statuses, VideosFragment.class).videoRecyclerView;
            // Robolectric does no layout pass by itself; without measure and layout,
            // findViewByPosition(0) finds no view.
            grid.measure(1000, 1000);
            grid.layout(0, 0, 1000, 1000);
            grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.main_card_view).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
            viewer.shareButton.performClick();
            Intent share = shadowOf(viewer).getNextStartedActivity();
            // The platform runs prepareToLeaveProcess on an intent as it leaves the process; it
            // checks the intent's URIs against the StrictMode VM policy then in force. The test
            // passes only if this call throws nothing.
            ReflectionHelpers.callInstanceMethod(share, "prepareToLeaveProcess", ClassParameter.from(Context.class, viewer));
        } finally {
            // The policy is reset even on failure, so later tests in the same process do not
            // inherit the death penalty.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }
}
