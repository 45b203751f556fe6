package ad.manager;

import android.content.Context;
import android.net.ConnectivityManager;

import ad.callbacks.DoneCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.ixtador.wa.star.R;

import app.sticker.base.StickerBaseActivity;

/**
 * 插页广告
 */
public class AdManager {
    /**
     * Shared across callers. showAdThen treats null as "no ad". It is nulled when offline and by
     * the onAdFailedToLoad(int) override set in loadAd.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Only builds an instance when online. An exception during setup is swallowed, leaving
     * whatever interstitialAd already holds.
     */
    public static void loadAd(Context context) {
        if (isNetworkAvailable(context)) {
            try {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                interstitialAd.loadAd(requestBuilder.build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        interstitialAd = null;
                    }
                });
            } catch (Exception ignored) {
            }
        } else {
            interstitialAd = null;
        }
    }


    /**
     * Returns false when there is no active network, because getActiveNetworkInfo is then null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Every path ends in callback.onDone. It runs directly, or from the listener's onAdClosed or
     * onAdFailedToLoad override after show() is called.
     */
    public void showAdThen(final Context context, final DoneCallback callback) {


        try {

            if (!isNetworkAvailable(context) || interstitialAd == null) {
                callback.onDone();
                return;
            }

            if (StickerBaseActivity.actionsSinceAd % 1 == 0) {

                // Reset before showing. The onAdClosed and onAdFailedToLoad overrides increment it again.
                StickerBaseActivity.actionsSinceAd = 0;

                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {

                        // Only this path reloads. After onAdFailedToLoad, the same instance stays in
                        // interstitialAd.
                        @Override
                        public void onAdClosed() {
                            StickerBaseActivity.actionsSinceAd++;
                            callback.onDone();
                            loadAd(context);
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            StickerBaseActivity.actionsSinceAd++;
                            callback.onDone();
                        }

                    });
                } else {
                    // When isLoaded() is false, the caller continues at once and a fresh load replaces
                    // the instance.
                    callback.onDone();
                    AdManager.loadAd(context);
                }
            } else {
                callback.onDone();
                StickerBaseActivity.actionsSinceAd++;
            }
        } catch (Exception e) {
            callback.onDone();
            AdManager.loadAd(context);
        }

    }
}
