// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the wrapper of the unified-native-ad listener.
package d.j.b.b.f.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class p5 {
    public p5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
