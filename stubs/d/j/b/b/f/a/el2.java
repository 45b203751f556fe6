// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the loader builder (l5 = forUnifiedNativeAd,
// z0 = withAdListener, i4 = build) and the loader it builds (Y0 = loadAd). No native ad ever
// fills: Y0 reports error 3 (no fill) to the ad listener, posted to the main looper. Its calls
// cross to the SDK's service, so each may throw RemoteException.
package d.j.b.b.f.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class el2 {
    private mj2 adListener;

    public void l5(p5 nativeAdLoadedListener) throws RemoteException {
    }

    public void z0(mj2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public el2 i4() throws RemoteException {
        return this;
    }

    public void Y0(Object request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a.onAdFailedToLoad(3);
                }
            }
        });
    }
}
