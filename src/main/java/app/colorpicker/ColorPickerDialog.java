/*
 * Shows a palette of color swatches inside an AlertDialog and passes the chosen color on. onCreate
 * reads the title, column count and swatch size from the fragment arguments, and restores the
 * colors and the selected color from saved state. onCreateDialog then inflates the layout, sizes
 * the palette and, if colors is set, hides the progress bar and fills the palette. Each swatch tap
 * reaches onColorSelected, which notifies the listener field and the target fragment, redraws the
 * checkmark if the selection changed, and dismisses. When colors is still null at dialog creation,
 * the progress bar stays visible and the palette is not filled.
 */
package app.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixtador.wa.star.ColorPicker.ColorPickerPalette;
import com.ixtador.wa.star.R;

/**
 * A dialog which takes in as input an array of colors and creates a palette allowing the user to
 * select a specific color swatch, which invokes a listener.
 */
public class ColorPickerDialog extends DialogFragment implements ColorSwatch.OnColorSelectedListener {
    /**
     * Argument keys read in onCreate; for EXTRA_SIZE, only the value 1 selects the large swatches.
     */
    public static final String EXTRA_TITLE_ID = "title_id";
    public static final String EXTRA_COLUMNS = "columns";
    public static final String EXTRA_SIZE = "size";

    public ProgressBar progressBar;

    public AlertDialog dialog;
    /**
     * If arguments exist but lack EXTRA_TITLE_ID, getInt returns 0 and that replaces this default.
     */
    public int titleId = R.string.color_picker_default_title;
    public int columns;
    /**
     * While null, no palette is drawn; it is saved with the instance state and restored from it.
     */
    public int[] colors = null;
    /**
     * Drawn with a checkmark, and compared in onColorSelected to decide whether a redraw is
     * needed.
     */
    public int selectedColor;
    public ColorPickerPalette palette;

    public int swatchSize;
    public ColorSwatch.OnColorSelectedListener listener;

    public ColorPickerDialog() {
        // Empty constructor required for dialog fragment.
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The view is inflated without a parent because the AlertDialog supplies its own container
        // through setView.
        View view = inflater.inflate(R.layout.color_picker_dialog, null);
        progressBar = view.findViewById(android.R.id.progress);
        palette = view.findViewById(R.id.color_picker);
        // The palette layout fields must be set before populateSwatches runs in showPaletteView
        // below.
        palette.columnCount = columns;
        Resources res = palette.getResources();
        int marginRes;
        // Size 1 uses the large swatches, anything else the small ones.
        if (swatchSize == 1) {
            palette.swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_large);
            marginRes = R.dimen.color_swatch_margins_large;
        } else {
            palette.swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
            marginRes = R.dimen.color_swatch_margins_small;
        }
        palette.spacing = res.getDimensionPixelSize(marginRes);
        // Swatch taps in the palette are routed back to this dialog's onColorSelected.
        palette.onColorSelectedListener = this;
        palette.unselectedDescription = res.getString(R.string.color_swatch_description);
        palette.selectedDescription = res.getString(R.string.color_swatch_description_selected);
        if (colors != null) {
            showPaletteView();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setView(view)
                .create();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleId = getArguments().getInt(EXTRA_TITLE_ID);
            columns = getArguments().getInt(EXTRA_COLUMNS);
            swatchSize = getArguments().getInt(EXTRA_SIZE);
        }
        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            // onSaveInstanceState stores this as a boxed Integer, so the cast unboxes it back to
            // an int.
            selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
        }
    }

    /**
     * It responds when a color is selected.
     *
     * @param color The newly selected color
     */
    @Override
    public void onColorSelected(int color) {
        // Notify the listener and the target fragment if it listens too.
        if (listener != null) {
            listener.onColorSelected(color);
        }
        // The target fragment is notified after the listener, so both receive the same color when
        // both exist.
        Fragment target = getTargetFragment();
        if (target instanceof ColorSwatch.OnColorSelectedListener) {
            ((ColorSwatch.OnColorSelectedListener) target).onColorSelected(color);
        }
        // Picking the already selected color skips the redraw and only dismisses.
        if (color != selectedColor) {
            selectedColor = color;
            // Redraw palette to show checkmark on newly selected color before dismissing.
            palette.populateSwatches(colors, selectedColor);
        }
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("colors", colors);
        outState.putSerializable("selected_color", selectedColor);
    }

    protected void showPaletteView() {
        // Both views are null until onCreateDialog inflates the layout, so a call before that does
        // nothing.
        if (progressBar != null && palette != null) {
            progressBar.setVisibility(View.GONE);
            refreshPalette();
            palette.setVisibility(View.VISIBLE);
        }
    }

    protected void refreshPalette() {
        if (palette != null && colors != null) {
            palette.populateSwatches(colors, selectedColor);
        }
    }

}
