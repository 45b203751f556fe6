// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdListener (legacy, before 20.0:
// onAdFailedToLoad takes an error code).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
