package app.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtador.wa.star.R;

/**
 * One round color button. A click reports its color to the listener, and the checkmark marks the
 * current selection.
 */
public class ColorSwatch extends FrameLayout implements View.OnClickListener {

    public ImageView swatchView;
    public ImageView checkmarkView;
    public int color;
    public OnColorSelectedListener listener;
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Constructor
     *
     * @param context The context of the view
     * @param color   The color value for this circle
     */
    public ColorSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this FrameLayout itself. setColor and setChecked use the two views found
        // below, so they must run after the lookups.
        inflater.inflate(R.layout.color_picker_swatch, this);
        swatchView = findViewById(R.id.color_picker_swatch);
        checkmarkView = findViewById(R.id.color_picker_checkmark);
        setColor(color);
        setChecked(checked);
        setOnClickListener(this);
    }

    private void setChecked(boolean checked) {
        checkmarkView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * It responds to the user's selection of a color.
     *
     * @param v View object
     */
    @Override
    public void onClick(View v) {
        // With no listener a click does nothing.
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    /**
     * Method that attaches a color to the circle shape
     *
     * @param color Color value for the swatch
     */
    public void setColor(int color) {
        // Each call builds a new one-layer SwatchDrawable from the swatch shape. The color is
        // applied later as a filter in onStateChange.
        Resources res = getContext().getResources();
        Drawable[] colorDrawable = new Drawable[]{
                res.getDrawable(R.drawable.color_picker_swatch)
        };
        SwatchDrawable swatchDrawable = new SwatchDrawable(colorDrawable, color);
        swatchView.setImageDrawable(swatchDrawable);
    }
}
