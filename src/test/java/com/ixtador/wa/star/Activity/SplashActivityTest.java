/*
 * Checks the splash screen's two paths: without storage permission it shows a dialog whose allow
 * button requests permission with code 2 and whose cancel button finishes it, and with permission
 * it starts MainActivity after a delay. The online delay is more than 900 and at most 1000 ms, and
 * with no network the splash moves on within 500 ms. STORAGE holds the two permissions the splash
 * is expected to ask for and that the second test grants.
 */
package com.ixtador.wa.star.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void withoutStorageAccessItAsksAndCancelCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.allow).performClick();
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Drains whatever the allow click started, so the next check sees only what the denied
        // result starts.
        shadowOf(splash).getNextStartedActivity();
        // Still denied: the splash stays.
        splash.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A fresh splash is built because the first one stays open; cancel in its dialog must
        // finish it.
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void withStorageAccessItMovesOnAfterTheNetworkDelay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity online = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(online).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());

        // Clearing the active network and all networks makes the next splash take its offline
        // path.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        ActivityController<SplashActivity> offline = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(offline.get()).getNextStartedActivity().getComponent().getClassName());
        // Leaving the foreground finishes the splash.
        offline.pause().stop();
        assertTrue(offline.get().isFinishing());
    }
}
