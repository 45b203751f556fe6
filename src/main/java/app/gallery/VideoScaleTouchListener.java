/*
 * Touch handler that gives press feedback. The touched view shrinks to 95% on press and grows back
 * on release or cancel, each over 100 ms. It returns false, so it never consumes the event and the
 * view's own click handling still runs.
 */
package app.gallery;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class VideoScaleTouchListener implements View.OnTouchListener {
    public VideoScaleTouchListener(VideosFragment.VideoAdapter adapter) {
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each axis animates separately from 1 to 0.95. Other actions, such as moves,
                // start no animation.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f);
                scaleX.setDuration(100);
                scaleX.setInterpolator(new DecelerateInterpolator());
                scaleX.start();

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f);
                scaleY.setDuration(100);
                scaleY.setInterpolator(new DecelerateInterpolator());
                scaleY.start();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // With a single value the animator starts from the current scale, so releasing
                // mid-shrink eases back from, say, 0.97 to 1 instead of jumping.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                scaleX.setDuration(100);
                scaleX.setInterpolator(new AccelerateInterpolator());
                scaleX.start();

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                scaleY.setDuration(100);
                scaleY.setInterpolator(new AccelerateInterpolator());
                scaleY.start();
                break;
            }
        }
        return false;
    }
}
