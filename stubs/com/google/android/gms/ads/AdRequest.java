// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdRequest (+ Builder, with the
// legacy addTestDevice). Carries nothing: no ad is ever requested from a server.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
