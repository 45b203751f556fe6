package symbols;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a symbol sheet string (R.string.YM1 and the others) into its symbols, which the string
 * separates by spaces.
 */
public class SymbolSource {

    public static List<String> parse(String sheet) {
        List<String> symbols = new ArrayList<>();
        for (String symbol : sheet.trim().split("\\s+")) {
            if (!symbol.isEmpty()) {
                symbols.add(symbol);
            }
        }
        return symbols;
    }
}
