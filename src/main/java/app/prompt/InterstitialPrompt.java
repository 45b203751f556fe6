package app.prompt;

import android.content.Context;

import com.ixtador.wa.star.MyApplication;

/**
 * Called while online: shows the shared interstitial when one is loaded, otherwise starts loading
 * it for a later call.
 */
public class InterstitialPrompt {
    public static void show(Context context) {
        if (MyApplication.interstitialAd != null && MyApplication.interstitialAd.isLoaded()) {
            MyApplication.interstitialAd.show();
        } else {
            MyApplication.loadInterstitialAd();
        }
    }
}
