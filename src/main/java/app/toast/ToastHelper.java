/*
 * Shows a custom toast built from an inflated card layout. A caller sets message, iconDrawable and
 * duration on an instance, and may set the shared backgroundColor; then it calls show. Text colour
 * switches to white on dark backgrounds, and the icon appears only when one is set.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import com.ixtador.wa.star.R;

public class ToastHelper {
    /**
     * Starts as Toast.LENGTH_SHORT and is passed to setDuration when show runs.
     */
    public int duration;
    public Context context;
    public String message;
    public Drawable iconDrawable;

    public ToastHelper(Context applicationContext) {
        this.duration = Toast.LENGTH_SHORT;
        this.context = applicationContext;
    }

    /**
     * Inflates the layout with no parent, paints the card in backgroundColor, applies the message
     * and icon, and shows the result as the toast's custom view.
     */
    public void show() {
        Toast myToast = null;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            myToast = new Toast(context);
            View layout = layoutInflater.inflate(R.layout.mt_main_layout, null);
            CardView cardView = layout.findViewById(R.id.card_view);
            cardView.setCardBackgroundColor(backgroundColor);

            AppCompatTextView textView = layout.findViewById(android.R.id.message);
            textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            // With a null message the layout's own text stays in place.
            if (message != null) {
                textView.setText(message);
            }

            //Changing Text Color according to background
            double lightness = ColorUtils.calculateLuminance(backgroundColor);
            // Luminance runs from 0 to 1. White scores 1.0, so its text keeps the layout's colour.
            // Black scores 0, so its text turns white.
            if (lightness < 0.5) {
                textView.setTextColor(Color.WHITE);
            }

            myToast.setView(layout);
            if (iconDrawable != null) {
                // The icon view is made visible only here, so toasts without an icon leave it as
                // the layout defines it.
                AppCompatImageView iconView = layout.findViewById(R.id.icon);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(iconDrawable);
            }
            myToast.setDuration(duration);
        }
        myToast.show();
    }

    /**
     * Opaque white by default, so the text colour is not changed unless a darker colour is set.
     */
    public static int backgroundColor = Color.WHITE;
}
