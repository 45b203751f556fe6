// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the client holder, with its static instance j and the
// client factory b.
package d.j.b.b.f.a;

public class qk2 {
    public static final qk2 j = new qk2();
    public final gk2 b = new gk2();
}
