package symbols;

import android.text.Editable;
import android.widget.EditText;

/**
 * Puts a tapped symbol in the text at the cursor, replacing any selection.
 */
public class SymbolInsertListener {

    public final EditText editText;

    public SymbolInsertListener(EditText editText) {
        this.editText = editText;
    }

    public void onSymbol(String symbol) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), symbol);
    }
}
