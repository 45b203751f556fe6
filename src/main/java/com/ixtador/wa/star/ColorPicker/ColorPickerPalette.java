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
     * equal to paramInt is marked selected, duplicates included.
     */
    public void populateSwatches(int[] paramArrayOfInt, int paramInt) {
        int i = 0;
        if (paramArrayOfInt == null) {
            return;
        }

        removeAllViews();

        TableRow tableRow = new TableRow(getContext());
        tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int j = 0;
        int k = 0;
        for (int m: paramArrayOfInt) {
            ++j;
            ColorSwatch colorSwatch = new ColorSwatch(getContext(), m, m == paramInt, onColorSelectedListener);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(swatchSize, swatchSize);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            colorSwatch.setLayoutParams(layoutParams);
            boolean bool = (m == paramInt) ? true : false;
            int i3 = k % 2;
            // Number shown in the accessibility description; odd rows are filled right to left
            int position;
            if (i3 == 0) {
                position = j;
            } else {
                // On odd rows the first swatch added ends up rightmost, so numbers count down from
                // the row's end. For example, with columnCount 5 and k 1, i = 0 gives (1+1)*5-0 =
                // 10, and the fifth swatch added, leftmost, gets 6.
                position = (k + 1) * columnCount - i;
            }
            colorSwatch.setContentDescription(bool ? String.format(selectedDescription, position)
                    : String.format(unselectedDescription, position));

            if (i3 == 0) {
                tableRow.addView(colorSwatch);
            } else {
                // Inserting at index 0 reverses odd rows, so the palette snakes back and forth row
                // by row.
                tableRow.addView(colorSwatch, 0);
            }
            ++i;
            if (i == columnCount) {
                addView(tableRow);
                tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ++k;
                i = 0;
            }

        }

        // Pads the last partial row with blank cells so its swatches line up with the full rows.
        // Padding follows the same direction rule as the swatches.
        if (i > 0) {
            for (int i4 = i; i4 != columnCount; i4++) {
                final ImageView colorSwatch2 = new ImageView(getContext());
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(swatchSize, swatchSize);
                layoutParams.setMargins(spacing, spacing, spacing, spacing);
                colorSwatch2.setLayoutParams(layoutParams);

                int i3 = k % 2;
                if (i3 == 0)
                    tableRow.addView(colorSwatch2);
                else {
                    tableRow.addView(colorSwatch2, 0);
                }
            }
            addView(tableRow);
        }

    }

    public ColorPickerPalette(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
}
