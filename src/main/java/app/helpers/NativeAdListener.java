package app.helpers;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ixtador.wa.star.MainActivity;

/**
 * Receives the home screen's native ad. The screen has no slot that shows it, so it is dropped.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public NativeAdListener(MainActivity activity) {
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    }
}
