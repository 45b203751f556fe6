package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartsAndItsInterstitialLoadFailsQuietly() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The bubble reads its badge count from the default preferences the application holds.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("badgecount", "3").commit();
        assertEquals("3", MyApplication.prefs.getString("badgecount", ""));

        MyApplication.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.interstitialAd.isLoaded());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
    }
}
