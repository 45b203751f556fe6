package app.colorpicker;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Layered drawable tinted with one color and drawn darker while pressed or focused.
 */
public class SwatchDrawable extends LayerDrawable {

    public int color;

    /**
     * Receives the color and the image in the drawable format and completes the color for the drawable
     *
     * @param layers Drawable that acts as a container for multiple drawables
     * @param color  Color that will be attached to the layers received as a parameter
     */
    public SwatchDrawable(Drawable[] layers, int color) {
        super(layers);
        this.color = color;
    }

    /**
     * @see Drawable
     * @see LayerDrawable
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * This is the method responsible for reacting to events on the screen (user touch)
     *
     * @param stateSet Affected screen state
     * @see LayerDrawable
     */
    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean pressedOrFocused = false;
        // Any one matching state is enough to darken the swatch.
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                pressedOrFocused = true;
            }
        }
        int color = this.color;
        if (pressedOrFocused) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Keeps hue and saturation and scales brightness to 70 percent, so a value of 1.0
            // becomes 0.7.
            hsv[2] *= 0.7f; // value component
            color = Color.HSVToColor(hsv);
        }
        // SRC_ATOP paints the color only over the shape's opaque pixels, so the outline of the
        // shape is kept.
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return super.onStateChange(stateSet);
    }

}
