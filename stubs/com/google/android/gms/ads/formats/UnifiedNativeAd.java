// Stand-in for Google Mobile Ads com.google.android.gms.ads.formats.UnifiedNativeAd (+ its
// OnUnifiedNativeAdLoadedListener). No native ad is ever delivered.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
