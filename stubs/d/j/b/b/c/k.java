// Stand-in for an internal logging helper of Google Mobile Ads (obfuscated, no public
// counterpart) used by the app's inlined AdLoader.Builder block.
package d.j.b.b.c;

import android.util.Log;

public class k {
    public static void n2(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void h2(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
