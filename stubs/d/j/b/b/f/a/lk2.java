// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the remote creator whose b(..) returns the loader
// builder (el2).
package d.j.b.b.f.a;

import android.content.Context;

public class lk2 {
    public lk2(gk2 clientFactory, Context context, String adUnitId, bb adapterCreator) {
    }

    public Object b(Context context, boolean remote) {
        return new el2();
    }
}
