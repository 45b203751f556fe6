// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdLoadCallback, the parent of the
// interstitial, rewarded and app-open load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
