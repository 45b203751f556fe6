package ad.manager;

import android.content.Context;
import android.net.ConnectivityManager;

import ad.callbacks.DoneCallback;

import com.ixtador.wa.star.R;

import app.sticker.base.StickerBaseActivity;

/**
 * 插页广告
 */
public class AdManager {
    /**
     * Shared across callers. showAdThen treats null as "no ad". It is nulled when offline and by
     * the s(int) override set in loadAd.
     */
    public static d.j.b.b.a.k interstitialAd;

    /**
     * Only builds an instance when online. An exception during setup is swallowed, leaving
     * whatever interstitialAd already holds.
     */
    public static void loadAd(Context mContext) {
        if (isNetworkAvailable(mContext)) {
            try {
                interstitialAd = new d.j.b.b.a.k(mContext);
                interstitialAd.d(mContext.getString(R.string.interstitial_ad_unit_id));
                d.j.b.b.a.e_2.a_2 requestBuilder = new d.j.b.b.a.e_2.a_2();
                requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
                interstitialAd.b(new d.j.b.b.a.e_2(requestBuilder));
                interstitialAd.c(new d.j.b.b.a.c_2() {
                    @Override
                    public void s(int i) {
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
     * Every path ends in callback.onDone. It runs directly, or from the listener's q or s override
     * after f() is called.
     */
    public void showAdThen(final Context context, final DoneCallback callback) {


        try {

            if (!isNetworkAvailable(context) || interstitialAd == null) {
                callback.onDone();
                return;
            }

            int activeCount = StickerBaseActivity.activeCount;
            int fullAdFreq = StickerBaseActivity.activeCount;
            if (activeCount % 1 == 0) {

                // Reset before showing. The q and s overrides increment it again.
                StickerBaseActivity.activeCount = 0;

                if (interstitialAd != null && interstitialAd.a()) {

                    interstitialAd.f();
                    interstitialAd.c(new d.j.b.b.a.c_2() {

                        // Only this path reloads. After s, the same instance stays in
                        // interstitialAd.
                        @Override
                        public void q() {
                            StickerBaseActivity.activeCount++;
                            callback.onDone();
                            loadAd(context);
                        }

                        @Override
                        public void s(int error) {
                            StickerBaseActivity.activeCount++;
                            callback.onDone();
                        }

                    });
                } else {
                    // When a() is false, the caller continues at once and a fresh load replaces
                    // the instance.
                    callback.onDone();
                    AdManager.loadAd(context);
                }
            } else {
                callback.onDone();
                StickerBaseActivity.activeCount++;
            }
        } catch (Exception e) {
            callback.onDone();
            AdManager.loadAd(context);
        }

    }
}
