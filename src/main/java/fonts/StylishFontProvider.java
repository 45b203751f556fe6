/*
 * Builds a fixed, ordered list of FontStyle tables, one per constructor call. Each table comes
 * from run, which lays out a block of consecutive code points and then patches single letters or
 * digits with code points taken from elsewhere. A table passed as null leaves that class of
 * character unchanged when the style is applied.
 */
package fonts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The styles StylishTextActivity lists, in row order. Most come from the Mathematical
 * Alphanumeric Symbols block; the letters missing there are taken from Letterlike Symbols.
 */
public class StylishFontProvider {

    /**
     * Position in this list is the row position, so inserting or reordering entries changes which
     * style each row shows.
     */
    public final List<FontStyle> styles = new ArrayList<>();

    public StylishFontProvider(Context context) {
        styles.add(new FontStyle(run(0x1D400, 26), run(0x1D41A, 26), run(0x1D7CE, 10)));
        // Lowercase 'a'..'z' first map to 0x1D44E..0x1D467. The pair 'h', 0x210E then overwrites
        // index 7, so only 'h' comes from the other block.
        styles.add(new FontStyle(run(0x1D434, 26), run(0x1D44E, 26, 'h', 0x210E), null));
        styles.add(new FontStyle(run(0x1D468, 26), run(0x1D482, 26), null));
        styles.add(new FontStyle(run(0x1D49C, 26, 'B', 0x212C, 'E', 0x2130, 'F', 0x2131, 'H', 0x210B,
                'I', 0x2110, 'L', 0x2112, 'M', 0x2133, 'R', 0x211B),
                run(0x1D4B6, 26, 'e', 0x212F, 'g', 0x210A, 'o', 0x2134), null));
        styles.add(new FontStyle(run(0x1D4D0, 26), run(0x1D4EA, 26), null));
        styles.add(new FontStyle(run(0x1D504, 26, 'C', 0x212D, 'H', 0x210C, 'I', 0x2111, 'R', 0x211C,
                'Z', 0x2128), run(0x1D51E, 26), null));
        styles.add(new FontStyle(run(0x1D56C, 26), run(0x1D586, 26), null));
        styles.add(new FontStyle(run(0x1D538, 26, 'C', 0x2102, 'H', 0x210D, 'N', 0x2115, 'P', 0x2119,
                'Q', 0x211A, 'R', 0x211D, 'Z', 0x2124), run(0x1D552, 26), run(0x1D7D8, 10)));
        styles.add(new FontStyle(run(0x1D5A0, 26), run(0x1D5BA, 26), run(0x1D7E2, 10)));
        styles.add(new FontStyle(run(0x1D5D4, 26), run(0x1D5EE, 26), run(0x1D7EC, 10)));
        styles.add(new FontStyle(run(0x1D608, 26), run(0x1D622, 26), null));
        styles.add(new FontStyle(run(0x1D670, 26), run(0x1D68A, 26), run(0x1D7F6, 10)));
        // Digits start at 0x245F, so '1' lands on 0x2460 and '9' on 0x2468. Index 0 is then
        // replaced, which gives '0' the code point 0x24EA.
        styles.add(new FontStyle(run(0x24B6, 26), run(0x24D0, 26), run(0x245F, 10, '0', 0x24EA)));
        // Both tables use the same start, so lowercase letters get the same code points as
        // capitals.
        styles.add(new FontStyle(run(0x1F130, 26), run(0x1F130, 26), null));
        styles.add(new FontStyle(run(0xFF21, 26), run(0xFF41, 26), run(0xFF10, 10)));
        // Only lowercase letters change. The literal holds 26 code points, one per letter in
        // order, with a plain x in the place of 'x'.
        styles.add(new FontStyle(null, "\u1D00\u0299\u1D04\u1D05\u1D07\uA730\u0262\u029C\u026A\u1D0A\u1D0B\u029F\u1D0D\u0274\u1D0F\u1D18\u01EB\u0280\uA731\u1D1B\u1D1C\u1D20\u1D21x\u028F\u1D22"
                .codePoints().toArray(), null));
    }

    /**
     * count consecutive code points from start; each pair after that puts a replacement code point
     * in place of a letter or digit the block leaves out.
     */
    private static int[] run(int start, int count, int... holes) {
        int[] points = new int[count];
        for (int i = 0; i < count; i++) {
            points[i] = start + i;
        }
        for (int i = 0; i < holes.length; i += 2) {
            // The base follows the replaced character: 'h' gives 'a' and index 7, 'B' gives 'A'
            // and index 1, and '0' gives '0' and index 0. holes must hold complete pairs, or the
            // read at i + 1 throws.
            int first = holes[i] >= 'a' ? 'a' : holes[i] >= 'A' ? 'A' : '0';
            points[holes[i] - first] = holes[i + 1];
        }
        return points;
    }
}
