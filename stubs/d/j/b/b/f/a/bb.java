// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the mediation adapter creator.
package d.j.b.b.f.a;

public class bb {
}
