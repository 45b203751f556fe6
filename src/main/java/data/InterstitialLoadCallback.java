/*
 * Both load outcomes go through keep, which writes into the interstitialAd field of the activity
 * the constructor stored, while the other activity field stays null.
 */
package data;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.StylishFont.StylishTextActivity;

/**
 * Keeps the loaded interstitial on the activity that asked for it (MessageActivity or
 * StylishTextActivity), which shows it on back; a failed load leaves none.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Set only by the MessageActivity constructor; keep checks it first.
     */
    public final MessageActivity messageActivity;
    public final StylishTextActivity stylishActivity;

    public InterstitialLoadCallback(MessageActivity activity) {
        this.messageActivity = activity;
        this.stylishActivity = null;
    }

    public InterstitialLoadCallback(StylishTextActivity activity) {
        this.messageActivity = null;
        this.stylishActivity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        keep(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        keep(null);
    }

    /**
     * With the StylishTextActivity constructor, messageActivity is null, so the else branch writes
     * into stylishActivity.
     */
    private void keep(InterstitialAd interstitialAd) {
        if (messageActivity != null) {
            messageActivity.interstitialAd = interstitialAd;
        } else {
            stylishActivity.interstitialAd = interstitialAd;
        }
    }
}
