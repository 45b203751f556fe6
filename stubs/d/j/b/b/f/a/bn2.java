// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the request built from an2.
package d.j.b.b.f.a;

public class bn2 {
    public bn2(an2 builder) {
    }
}
