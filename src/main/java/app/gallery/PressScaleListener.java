/*
 * Gives a touched view press feedback. On touch down it shrinks the view to 95% on both axes over
 * 150 ms, and on release or cancel it scales back to full size.
 */
package app.gallery;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class PressScaleListener implements View.OnTouchListener {

    public PressScaleListener(SentImagesFragment.ImageGridAdapter adapter) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Starts from 1f explicitly, so a press during a release animation snaps to full
                // size before shrinking.
                ObjectAnimator downX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.95f);
                downX.setDuration(150L);
                downX.setInterpolator(new DecelerateInterpolator());
                downX.start();

                ObjectAnimator downY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.95f);
                downY.setDuration(150L);
                downY.setInterpolator(new DecelerateInterpolator());
                downY.start();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // With a single target value the animator starts from the view's current scale, so
                // an interrupted shrink returns smoothly.
                ObjectAnimator upX = ObjectAnimator.ofFloat(v, "scaleX", 1f);
                upX.setDuration(150L);
                upX.setInterpolator(new AccelerateInterpolator());
                upX.start();

                ObjectAnimator upY = ObjectAnimator.ofFloat(v, "scaleY", 1f);
                upY.setDuration(150L);
                upY.setInterpolator(new AccelerateInterpolator());
                upY.start();
                break;
            }
        }
        // False leaves the event unconsumed, so the view's click listener still receives the tap.
        return false;
    }
}
