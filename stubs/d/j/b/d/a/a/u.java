// Stand-in for an internal class of Play Core (obfuscated, no public counterpart) used by the app's
// inlined AppUpdateManagerFactory.create block: the update component, whose f provides the
// AppUpdateManager.
package d.j.b.d.a.a;

public class u {
    public final g_2 f;

    public u(g_2 module) {
        this.f = module;
    }
}
