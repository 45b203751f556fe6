/*
 * Maps the checked radio id to a string resource and splits that string with SymbolSource.parse.
 * It then installs a new SymbolAdapter whose taps go through SymbolInsertListener into the shared
 * EditText.
 */
package symbols;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

import fontadapters.SymbolAdapter;

/**
 * Shows the symbol sheet of the checked tab: rd1 shows R.string.YM1, rd2 YM2 and so on.
 */
public class SymbolTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final Context context;
    public final EditText editText;
    public final RecyclerView recyclerView;

    public SymbolTabCheckListener(Context context, EditText editText, RecyclerView recyclerView) {
        this.context = context;
        this.editText = editText;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int sheet;
        if (checkedId == R.id.rd2) {
            sheet = R.string.YM2;
        } else if (checkedId == R.id.rd3) {
            sheet = R.string.YM3;
        } else if (checkedId == R.id.rd4) {
            sheet = R.string.YM4;
        } else {
            // Any other id, including -1 when the group is cleared, falls back to the first sheet.
            sheet = R.string.YM1;
        }
        // A new adapter and a fresh parse are made on every check; nothing is cached between tabs.
        recyclerView.setAdapter(new SymbolAdapter(context, SymbolSource.parse(context.getString(sheet)), new SymbolInsertListener(editText)));
    }
}
