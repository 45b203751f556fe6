// Stand-in for Google Mobile Ads com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError(int code, String message, String domain) {
    }
}
