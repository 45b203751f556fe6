/*
 * Handles touch input for a TouchImageView, allowing drag panning and tap detection. Each event
 * first goes to the view's scale and gesture detectors. Then down, move, up and pointer-up update
 * the shared last and start points, the mode and the matrix. The matrix is pushed back to the view
 * after every event.
 */
package app.toast;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ixtador.wa.star.View.TouchImageView;

public class TouchImageListener implements View.OnTouchListener {
    public final TouchImageView touchImage;
    public TouchImageListener(TouchImageView touchImage) {
        this.touchImage = touchImage;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detectors see every event before the drag logic runs, so pinch and gesture handling
        // can change the scale and matrix used below.
        touchImage.scaleDetector.onTouchEvent(motionEvent);
        touchImage.gestureDetector.onTouchEvent(motionEvent);
        PointF point = new PointF(motionEvent.getX(), motionEvent.getY());
        switch (motionEvent.getActionMasked()) {
            // Mode 1 marks a drag in progress. start keeps the touch-down point so ACTION_UP can
            // tell a tap from a drag.
            case MotionEvent.ACTION_DOWN:
                touchImage.last.set(point);
                touchImage.start.set(touchImage.last);
                touchImage.mode = 1; // DRAG

                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are ignored unless a drag began with ACTION_DOWN and no pointer has lifted
                // since.
                if (touchImage.mode == 1) {
                    float dx = point.x - touchImage.last.x;
                    float dy = point.y - touchImage.last.y;
                    // Each axis pans only when the scaled image is larger than the view. For
                    // example, with a view 1080 wide and an image 900 wide, scale 1 gives 900,
                    // which fits, so dx becomes 0. Scale 2 gives 1800, so dx passes through
                    // unchanged.
                    float fixX = getFixDragTrans(dx, touchImage.viewWidth, touchImage.originalWidth * touchImage.currentScale);
                    float fixY = getFixDragTrans(dy, touchImage.viewHeight, touchImage.originalHeight * touchImage.currentScale);
                    touchImage.matrix.postTranslate(fixX, fixY);
                    // fixTranslation runs after the raw translation, so it can correct any
                    // overshoot the move produced.
                    touchImage.fixTranslation();
                    touchImage.last.set(point.x, point.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchImage.mode = 0; // NONE
                // The distances are truncated to int before the test. A release 2.9 pixels from
                // the touch-down point counts as 2 and still counts as a tap.
                int xDiff = (int) Math.abs(point.x - touchImage.start.x);
                int yDiff = (int) Math.abs(point.y - touchImage.start.y);
                if (xDiff < 3 && yDiff < 3)
                    touchImage.performClick();
                break;

            // Lifting one finger of a multi-touch ends the drag. Panning resumes only after a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchImage.mode = 0; // NONE
                break;
        }
        // The matrix is applied and the view redrawn for every event, including ones no case
        // handled.
        touchImage.setImageMatrix(touchImage.matrix);
        touchImage.invalidate();
        // Returning true consumes every event, so the view receives the whole gesture and nothing
        // under it does.
        return true; // indicate event was handled
    }

    /**
     * Returns delta unchanged when the content is larger than the view along that axis, and 0 when
     * it fits, including equal sizes.
     */
    private float getFixDragTrans(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }
}
