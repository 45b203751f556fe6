package fonts;

/**
 * One Unicode text style: the code points that stand for A-Z, a-z and 0-9. A null table, and any
 * other character, leaves the character as it is.
 */
public class FontStyle {
    public final int[] upper;
    public final int[] lower;
    public final int[] digits;

    public FontStyle(int[] upper, int[] lower, int[] digits) {
        this.upper = upper;
        this.lower = lower;
        this.digits = digits;
    }

    public CharSequence apply(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (c >= 'A' && c <= 'Z' && upper != null) {
                c = upper[c - 'A'];
            } else if (c >= 'a' && c <= 'z' && lower != null) {
                c = lower[c - 'a'];
            } else if (c >= '0' && c <= '9' && digits != null) {
                c = digits[c - '0'];
            }
            out.appendCodePoint(c);
        }
        return out.toString();
    }
}
