/*
 * Drives StylishTextActivity from its first screen to the symbols sheet. The style adapter first
 * shows a default text in every style, and it is rebuilt when the input changes. The symbols sheet
 * then inserts at the cursor and deletes one character or all text. Views get no size under
 * Robolectric, so the sheet's RecyclerView is measured and laid out by hand before any of its rows
 * exist.
 */
package com.ixtador.wa.star.chattext;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.StylishFont.StylishTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import fontadapters.StyleAdapter;

@RunWith(RobolectricTestRunner.class)
public class StylishTextTest {

    @Test
    public void listsTheTextInEveryStyleAndInsertsSymbols() {
        StylishTextActivity activity = Robolectric.buildActivity(StylishTextActivity.class).setup().get();
        StyleAdapter adapter = (StyleAdapter) ((RecyclerView) activity.findViewById(R.id.recycle_view_FF)).getAdapter();
        // Before any typing, row 0 already holds styled text; substring(0, 4) covers two surrogate
        // pairs, that is two styled characters.
        assertEquals("\uD835\uDC12\uD835\uDC2D", adapter.items.get(0).toString().substring(0, 4));
        EditText editText = activity.findViewById(R.id.edit_text_FF);
        editText.setText("hello");
        // One row for each style in the activity's font provider, so the row count follows the
        // provider rather than a fixed number.
        assertEquals(activity.fontProvider.styles.size(), adapter.getItemCount());
        // Typing "hello" rebuilds row 0 as five surrogate pairs, one per input letter.
        assertEquals("\uD835\uDC21\uD835\uDC1E\uD835\uDC25\uD835\uDC25\uD835\uDC28", adapter.items.get(0).toString());

        // With the cursor after "he", the inserted symbol must land between "he" and "llo".
        editText.setSelection(2);
        activity.findViewById(R.id.symbols).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView symbols = sheet.findViewById(R.id.recyclerviewSheet);
        // The sheet's list has no children until it has been measured and laid out, and
        // getChildAt(0) would be null.
        symbols.measure(0, 0);
        symbols.layout(0, 0, 500, 500);
        symbols.getChildAt(0).performClick();
        assertEquals("he\u2605llo", editText.getText().toString());
        // back_delete removes the character just before the cursor, here the symbol inserted at
        // index 2, which gives back "hello".
        sheet.findViewById(R.id.back_delete).performClick();
        assertEquals("hello", editText.getText().toString());
        // delete empties the whole field, not just one character.
        sheet.findViewById(R.id.delete).performClick();
        assertEquals("", editText.getText().toString());
    }
}
