/*
 * Gives a card a press effect: it shrinks to 95% on touch down and animates back to full size on
 * release or cancel, each over 150 ms. Every event returns false and is left unconsumed, so the
 * card's click listener still fires.
 */
package app.gallery.imageview;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class PictureTouchListener implements View.OnTouchListener {

    public PictureTouchListener(PictureListFragment.PictureAdapter adapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.95f);
                scaleDownX.setDuration(150);
                scaleDownX.setInterpolator(new DecelerateInterpolator());
                scaleDownX.start();

                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.95f);
                scaleDownY.setDuration(150);
                scaleDownY.setInterpolator(new DecelerateInterpolator());

                scaleDownY.start();


                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only the end value is given, so the animator starts from the current scale; a
                // release halfway through the shrink, at 0.97, grows from 0.97 back to 1.
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 1f);
                scaleDownX.setDuration(150);
                scaleDownX.setInterpolator(new AccelerateInterpolator());
                scaleDownX.start();

                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 1f);
                scaleDownY.setDuration(150);
                scaleDownY.setInterpolator(new AccelerateInterpolator());

                scaleDownY.start();

                return false;
            }
        }
        return false;
    }
}
