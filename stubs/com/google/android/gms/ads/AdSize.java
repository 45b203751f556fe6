// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize (adaptive banner getter).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize(int width, int height) {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
