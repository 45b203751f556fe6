// Stand-in for an internal class of Google Mobile Ads (obfuscated, no public counterpart) used by
// the app's inlined AdLoader.Builder block: the request builder, with its test devices in d.
package d.j.b.b.f.a;

import java.util.HashSet;
import java.util.Set;

public class an2 {
    public final Set<String> d = new HashSet<>();
}
