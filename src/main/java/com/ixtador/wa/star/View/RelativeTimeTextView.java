package com.ixtador.wa.star.View;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows how long ago the reference time was ("5 minutes ago") and refreshes it every minute while
 * attached to a window.
 */
public class RelativeTimeTextView extends AppCompatTextView {
    public long referenceTime = -1L;
    public final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateText();
            postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        removeCallbacks(updater);
        updateText();
        if (isAttachedToWindow()) {
            postDelayed(updater, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    public void updateText() {
        if (referenceTime == -1L) {
            return;
        }
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(updater);
        if (referenceTime != -1L) {
            postDelayed(updater, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
