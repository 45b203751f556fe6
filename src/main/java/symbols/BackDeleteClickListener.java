/*
 * Edits the bound EditText's text in place on each click, based on the current selection.
 */
package symbols;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Backspace: removes the selection, or the character before the cursor.
 */
public class BackDeleteClickListener implements View.OnClickListener {

    public final EditText editText;

    public BackDeleteClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        Editable text = editText.getText();
        // Selection offsets are -1 when there is no selection, so they are clamped to 0.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // A low surrogate before the cursor is the second half of a pair. Both chars are
            // deleted so that no half character is left behind.
            text.delete(Character.isLowSurrogate(text.charAt(start - 1)) && start > 1 ? start - 2 : start - 1, start);
        }
    }
}
