// Stand-in for an internal class of Play Core (obfuscated, no public counterpart) used by the app's
// inlined AppUpdateManagerFactory.create block: the static cache a of the update component, and
// A(..), the check that a module was given.
package d.j.b.c;

import d.j.b.d.a.a.u;

public class a_2 {
    public static u a;

    public static void A(Object module, Class<?> moduleClass) {
        if (module == null) {
            throw new IllegalStateException(moduleClass.getCanonicalName() + " must be set");
        }
    }
}
