/*
 * Robolectric test of AdManager's static interstitial field and its show-then-continue path.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ad.callbacks.DoneCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void unfilledInterstitialIsDroppedAndTheCallerGoesOnAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AdManager.loadAd(context);
        assertNotNull(AdManager.interstitialAd);
        // Running the main looper lets the pending load finish. With no ad returned, the field is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdManager.interstitialAd);

        final int[] done = {0};
        new AdManager().showAdThen(context, new DoneCallback() {
            @Override
            public void onDone() {
                done[0]++;
            }
        });
        // Nothing was shown, so the callback must have run exactly once, synchronously, before
        // showAdThen returned.
        assertEquals(1, done[0]);
    }
}
