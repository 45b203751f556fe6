/*
 * Gives grid cards press feedback. On touch-down the view shrinks to 95% on both axes over 150 ms,
 * decelerating. On release or cancel it grows back to full size, accelerating.
 */
package app.gallery;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ScaleTouchListener implements View.OnTouchListener {
    public ScaleTouchListener(SavedImagesFragment.ImageAdapter imageAdapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        ObjectAnimator scaleDownX;
        ObjectAnimator scaleDownY;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaleDownX = ObjectAnimator.ofFloat(v,
                        "scaleX", 1f, 0.95f);
                scaleDownX.setDuration(150);
                scaleDownX.setInterpolator(new DecelerateInterpolator());
                scaleDownX.start();
                scaleDownY = ObjectAnimator.ofFloat(v,
                        "scaleY", 1f, 0.95f);
                scaleDownY.setDuration(150);

                scaleDownY.setInterpolator(new DecelerateInterpolator());
                scaleDownY.start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // With a single target value the animator starts from the view's current scale, so
                // a release during the shrink returns smoothly from wherever it reached.
                scaleDownX = ObjectAnimator.ofFloat(v,
                        "scaleX", 1f);
                scaleDownX.setDuration(150);

                scaleDownX.setInterpolator(new AccelerateInterpolator());
                scaleDownX.start();
                scaleDownY = ObjectAnimator.ofFloat(v,
                        "scaleY", 1f);
                scaleDownY.setDuration(150);

                scaleDownY.setInterpolator(new AccelerateInterpolator());
                scaleDownY.start();
                break;
        }
        // Returning false leaves the event unconsumed, so the card's own touch handling still runs
        // and its click listener still fires after the animation starts.
        return false;

    }
}
