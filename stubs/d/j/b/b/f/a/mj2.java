// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the wrapper of the AdListener (kept in a).
package d.j.b.b.f.a;

import com.google.android.gms.ads.AdListener;

public class mj2 {
    public final AdListener a;

    public mj2(AdListener adListener) {
        this.a = adListener;
    }
}
