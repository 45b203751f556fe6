/*
 * Holds the layers of a LOTTIE composition, lookup maps, bounds and three timing floats. It also
 * records warnings and derives a duration from the timing fields.
 */
package d.a.a;

import android.graphics.Rect;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class g_2 {
    public final l a = new l();
    /**
     * Because this is a set, a warning logged twice is stored once.
     */
    public final HashSet<String> b = new HashSet<>();

    public Rect i;
    public float j;
    public float k;
    public float l;

    /**
     * Map of layer ids to layers.
     */
    public androidx.collection.LongSparseArray<d.a.a.r.j.e_2> g;
    /**
     * All layers in the composition.
     */
    public List<d.a.a.r.j.e_2> h;

    public Map<String, i_2> d;
    public Map<String, d.a.a.r.c_2> e;
    public Map<String, List<d.a.a.r.j.e_2>> c;
    public androidx.collection.SparseArrayCompat<d.a.a.r.d_2> f;

    /**
     * Returns null when no layer has this id.
     */
    public d.a.a.r.j.e_2 d(long id) {
        return g.get(id, null);
    }

    public void a(String warning) {
        Log.w("LOTTIE", warning);
        b.add(warning);
    }

    /**
     * Divides the frame span by l and scales it to milliseconds, cutting off the fraction through
     * the long cast. Example: j=0, k=60, l=30 gives 60/30*1000 = 2000.
     */
    public float b() {
        return (long) (c() / l * 1000.0F);
    }

    public float c() {
        return k - j;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (d.a.a.r.j.e_2 layer : h) {
            sb.append(layer.a("\t"));
        }
        return sb.toString();
    }
}
