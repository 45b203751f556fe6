package com.ixtador.wa.star.ColorPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.colorpicker.ColorSwatch;

/**
 * Square swatches of swatchSize with spacing on all sides, columnCount per row.
 */
public class ColorPickerPalette extends TableLayout {

    public String unselectedDescription;
    public String selectedDescription;
    public ColorSwatch.OnColorSelectedListener onColorSelectedListener;
    public int swatchSize;
    public int spacing;
    public int columnCount;

    /**
     * A null array leaves the current views alone; otherwise the table is rebuilt. Every swatch
     * equal to selectedColor is marked selected, duplicates included.
     */
    public void populateSwatches(int[] colors, int selectedColor) {
        int column = 0;
        if (colors == null) {
            return;
        }

        removeAllViews();

        TableRow tableRow = new TableRow(getContext());
        tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int count = 0;
        int row = 0;
        for (int color: colors) {
            ++count;
            ColorSwatch colorSwatch = new ColorSwatch(getContext(), color, color == selectedColor, onColorSelectedListener);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(swatchSize, swatchSize);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            colorSwatch.setLayoutParams(layoutParams);
            boolean selected = color == selectedColor;
            int rowParity = row % 2;
            // Number shown in the accessibility description; odd rows are filled right to left
            int position;
            if (rowParity == 0) {
                position = count;
            } else {
                // On odd rows the first swatch added ends up rightmost, so numbers count down from
                // the row's end. For example, with columnCount 5 and row 1, column 0 gives
                // (1+1)*5-0 = 10, and the fifth swatch added, leftmost, gets 6.
                position = (row + 1) * columnCount - column;
            }
            colorSwatch.setContentDescription(selected ? String.format(selectedDescription, position)
                    : String.format(unselectedDescription, position));

            if (rowParity == 0) {
                tableRow.addView(colorSwatch);
            } else {
                // Inserting at index 0 reverses odd rows, so the palette snakes back and forth row
                // by row.
                tableRow.addView(colorSwatch, 0);
            }
            ++column;
            if (column == columnCount) {
                addView(tableRow);
                tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ++row;
                column = 0;
            }

        }

        // Pads the last partial row with blank cells so its swatches line up with the full rows.
        // Padding follows the same direction rule as the swatches.
        if (column > 0) {
            for (int cell = column; cell != columnCount; cell++) {
                final ImageView blankCell = new ImageView(getContext());
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(swatchSize, swatchSize);
                layoutParams.setMargins(spacing, spacing, spacing, spacing);
                blankCell.setLayoutParams(layoutParams);

                int rowParity = row % 2;
                if (rowParity == 0)
                    tableRow.addView(blankCell);
                else {
                    tableRow.addView(blankCell, 0);
                }
            }
            addView(tableRow);
        }

    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
