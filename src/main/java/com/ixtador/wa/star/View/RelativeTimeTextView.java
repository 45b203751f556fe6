/*
 * Sets its text to the time elapsed since a given moment, as the platform's relative span string.
 */
package com.ixtador.wa.star.View;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows how long ago the reference time was ("5 minutes ago").
 */
public class RelativeTimeTextView extends AppCompatTextView {

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferenceTime(long referenceTime) {
        // The text is worked out once against the current clock and does not refresh by itself;
        // minute resolution keeps seconds out of the wording.
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }
}
