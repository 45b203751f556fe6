/*
 * Empties the bound EditText's editable in place on each click, whatever the selection.
 */
package symbols;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the whole text.
 */
public class DeleteClickListener implements View.OnClickListener {

    public final EditText editText;

    public DeleteClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.getText().clear();
    }
}
