// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// served repository has: shows a bitmap fitted to the view under a crop window. Dragging inside the
// window moves it, dragging a corner or an edge resizes it; getCroppedImage() cuts the window out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This stub is a plain View that only drags and resizes the window, whereas the library's
 * CropImageView is a FrameLayout that also loads Uris asynchronously, zooms and rotates.
 */
public class CropImageView extends View {

    public enum CropShape {
        /**
         * Only RECTANGLE exists in this stub, whereas the library's CropShape also has OVAL.
         */
        RECTANGLE
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Matrix imageMatrix = new Matrix();
    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private float scale = 1;
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(5 * density);
        setOptions(new CropImageOptions());
    }

    void setOptions(CropImageOptions options) {
        borderPaint.setColor(options.borderLineColor);
        guidelinePaint.setColor(options.guidelinesColor);
        cornerPaint.setColor(options.borderCornerColor);
        invalidate();
    }

    /** Shows the bitmap with the crop window over its middle, 10% in from each side. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        cropRect.inset(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f);
        updateMatrix();
        invalidate();
    }

    /** The crop window in the bitmap's pixels. */
    private Rect getCropRect() {
        Rect rect = new Rect();
        cropRect.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /** The part of the bitmap under the crop window. */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    // Fits the bitmap in the middle of the view, leaving room around it for the corner handles.
    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = 16 * density;
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(margin, margin, getWidth() - margin, getHeight() - margin), Matrix.ScaleToFit.CENTER);
        float[] values = new float[9];
        imageMatrix.getValues(values);
        scale = values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(window);

        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        outside.addRect(window, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);

        for (int i = 1; i < 3; i++) {
            float x = window.left + window.width() * i / 3;
            float y = window.top + window.height() * i / 3;
            canvas.drawLine(x, window.top, x, window.bottom, guidelinePaint);
            canvas.drawLine(window.left, y, window.right, y, guidelinePaint);
        }
        canvas.drawRect(window, borderPaint);
        float len = 20 * density;
        float[][] corners = {{window.left, window.top, 1, 1}, {window.right, window.top, -1, 1},
                {window.left, window.bottom, 1, -1}, {window.right, window.bottom, -1, -1}};
        for (float[] c : corners) {
            canvas.drawLine(c[0], c[1], c[0] + c[2] * len, c[1], cornerPaint);
            canvas.drawLine(c[0], c[1], c[0], c[1] + c[3] * len, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF window = new RectF(cropRect);
                imageMatrix.mapRect(window);
                float touch = 24 * density;
                float x = event.getX(), y = event.getY();
                boolean nearX = x > window.left - touch && x < window.right + touch;
                boolean nearY = y > window.top - touch && y < window.bottom + touch;
                dragLeft = nearY && Math.abs(x - window.left) < touch;
                dragRight = nearY && !dragLeft && Math.abs(x - window.right) < touch;
                dragTop = nearX && Math.abs(y - window.top) < touch;
                dragBottom = nearX && !dragTop && Math.abs(y - window.bottom) < touch;
                if (!dragLeft && !dragRight && !dragTop && !dragBottom && window.contains(x, y)) {
                    dragLeft = dragRight = dragTop = dragBottom = true;
                }
                lastX = x;
                lastY = y;
                return dragLeft || dragRight || dragTop || dragBottom;
            case MotionEvent.ACTION_MOVE:
                moveWindow((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    // Moves the dragged sides by (dx, dy) bitmap pixels, keeping the window inside the bitmap and
    // at least 40dp on the screen.
    private void moveWindow(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (dragLeft && dragRight && dragTop && dragBottom) {
            dx = Math.max(-cropRect.left, Math.min(w - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(h - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        float min = Math.min(40 * density / scale, Math.min(w, h));
        if (dragLeft) {
            cropRect.left = Math.max(0, Math.min(cropRect.right - min, cropRect.left + dx));
        }
        if (dragRight) {
            cropRect.right = Math.min(w, Math.max(cropRect.left + min, cropRect.right + dx));
        }
        if (dragTop) {
            cropRect.top = Math.max(0, Math.min(cropRect.bottom - min, cropRect.top + dy));
        }
        if (dragBottom) {
            cropRect.bottom = Math.min(h, Math.max(cropRect.top + min, cropRect.bottom + dy));
        }
    }
}
