/*
 * Image view that draws its picture through its own matrix. fitImage scales and centres the
 * drawable whenever the view is measured or gets a new drawable. A pinch scales that matrix about
 * the fingers, within 1x to 3x of the fitted size. After every scale step fixTranslation pulls the
 * picture back so it covers the view or sits centred; touches go to TouchImageListener, which is
 * given this view.
 */
package com.ixtador.wa.star.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.toast.TouchImageListener;

/**
 * ImageView that fits its picture and can be pinch-zoomed (1x to 3x) and panned; the drag and
 * tap handling is done by TouchImageListener.
 */
public class TouchImageView extends AppCompatImageView {
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public PointF last = new PointF();
    public PointF start = new PointF();
    /**
     * Set to 2 when a pinch begins.
     */
    public int mode = 0;
    public float viewWidth, viewHeight;
    /**
     * Size of the picture at the fitted scale, before any zoom.
     */
    public float originalWidth, originalHeight;
    /**
     * Zoom on top of the fitted size, kept between 1 and 3.
     */
    public float currentScale = 1f;
    public Matrix matrix = new Matrix();

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mode = 2; // ZOOM
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the zoom, then cuts the step down to what is left: at 2.8 with factor
                // 1.2, 3.36 is capped to 3 and the step becomes 3 / 2.8, about 1.07.
                float newScale = Math.max(1f, Math.min(3f, currentScale * factor));
                factor = newScale / currentScale;
                currentScale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        setOnTouchListener(new TouchImageListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes; since fitImage runs here, every measure pass also resets the zoom.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /**
     * Centres the picture scaled to fit the view and resets the zoom.
     */
    public void fitImage() {
        Drawable d = getDrawable();
        // Nothing is fitted before the view is measured or when the drawable has no intrinsic
        // size.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // A 500x1000 picture in a 1080x1920 view takes min(2.16, 1.92) = 1.92, giving 960x1920
        // shifted 60 px right and 0 down.
        float scale = Math.min(viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight());
        originalWidth = scale * d.getIntrinsicWidth();
        originalHeight = scale * d.getIntrinsicHeight();
        currentScale = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - originalWidth) / 2, (viewHeight - originalHeight) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Keeps the picture inside the view: centred on an axis where it is smaller than the view,
     * edge to edge where it is larger.
     */
    public void fixTranslation() {
        float[] m = new float[9];
        matrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];
        // Content size is the fitted size times the current zoom.
        float fixX = getFixTrans(transX, viewWidth, originalWidth * currentScale);
        float fixY = getFixTrans(transY, viewHeight, originalHeight * currentScale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * Returns the shift that brings trans into its allowed range, or 0. For a 1080 view with 2160
     * of content the range is -1080 to 0, so trans 100 gives -100; with 960 of content only 60 is
     * allowed, so trans 50 gives 10.
     */
    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;
        if (contentSize <= viewSize) {
            minTrans = (viewSize - contentSize) / 2;
            maxTrans = minTrans;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) return minTrans - trans;
        if (trans > maxTrans) return maxTrans - trans;
        return 0;
    }
}
