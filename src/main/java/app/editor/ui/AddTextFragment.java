/*
 * Shows a bottom sheet where the user types text and picks a colour and a font from two horizontal
 * lists, then adds that text to the photo. The two adapters report picks through onColorSelected
 * and onFontSelected, which only store them in textColor and font. Nothing reaches the photo until
 * Done, which passes the typed text and both stored values to the activity's photoEditor.addText
 * and then closes the sheet.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import app.editor.ui.adapter.ColorAdapter;
import app.editor.ui.adapter.FontAdapter;
import app.editor.ui.callbacks.TextEditor;

public class AddTextFragment extends BottomSheetDialogFragment implements ColorAdapter.OnColorSelectedListener, FontAdapter.OnFontSelectedListener {
    public TextEditor editor;
    public Button doneButton;

    /**
     * Black is the default, so Done with no colour picked adds black text.
     */
    public int textColor = Color.parseColor("#000000");
    /**
     * Default typeface until a font row is picked.
     */
    public Typeface font = Typeface.DEFAULT;
    public EditText textInput;
    public RecyclerView colorList, fontList;

    public static AddTextFragment instance;

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The sheet's view is built here on each setupDialog, so the view fields below are only
        // valid once the dialog has been set up.
        View view = View.inflate(getContext(), com.ixtador.wa.star.R.layout.fragment_add_text, null);
        dialog.setContentView(view);

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        textInput = view.findViewById(com.ixtador.wa.star.R.id.edit_add_text);
        doneButton = view.findViewById(com.ixtador.wa.star.R.id.btn_done);

        colorList = view.findViewById(com.ixtador.wa.star.R.id.recycler_color);
        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        fontList = view.findViewById(com.ixtador.wa.star.R.id.recycler_font);
        fontList.setHasFixedSize(true);
        fontList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Passing this as the listener routes colour taps to onColorSelected, which only stores
        // the value.
        ColorAdapter colorAdapter = new ColorAdapter(getContext(), this);
        colorList.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();

        FontAdapter fontAdapter = new FontAdapter(getContext(), this);
        fontList.setAdapter(fontAdapter);
        fontAdapter.notifyDataSetChanged();

        // editor must be set, and must be a PhotoEditeActivity, before Done is tapped, because the
        // handler casts it to reach photoEditor.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PhotoEditeActivity) editor).photoEditor.addText(font, textInput.getText().toString(), textColor);
                // The sheet closes right after the text is added, so each Done adds one text item.
                dismiss();
            }
        });
    }

    @Override
    public void onColorSelected(int color) {
        // Only stored; the colour is read when Done is tapped, and a later pick replaces an
        // earlier one.
        textColor = color;
    }

    /**
     * Only stores the typeface, which Done then uses.
     */
    @Override
    public void onFontSelected(Typeface typeface) {
        font = typeface;
    }
}
