// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: tj2.a(..) turns the request into what the loader's
// Y0 takes.
package d.j.b.b.f.a;

import android.content.Context;

public class tj2 {
    public static bn2 a(Context context, bn2 request) {
        return request;
    }
}
