/*
 * Decodes the image bytes held by ImageBuffer and lets the finger erase strokes from a copy of the
 * current picture. erase maps each touch into bitmap pixels and redraws the growing path with a
 * clearing paint. On finger up it files the stroke's bitmap and path on the undo lists and empties
 * the redo lists. currentBitmap picks what the next stroke copies and what updateViews shows. The
 * undo, redo and save buttons hand this activity to their listeners, so the public lists and views
 * are within their reach.
 */
package com.ixtador.wa.star.Sticker.ImageEraser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.List;

import ad.manager.ImageBuffer;
import app.sticker.base.StickerBaseActivity;
import sticker.eraser.click.RedoClickListener;
import sticker.eraser.click.SaveClickListener;
import sticker.eraser.click.UndoClickListener;

/**
 * Erases the image from ImageBuffer with the finger. Each stroke's result and path go on the undo
 * lists; the screen shows the newest undo result, or the original when there is none.
 */
public class ImageEraserActivity extends StickerBaseActivity {
    public List<Bitmap> undoBitmaps = new ArrayList<>();
    public List<Bitmap> redoBitmaps = new ArrayList<>();
    public List<Path> undoPaths = new ArrayList<>();
    public List<Path> redoPaths = new ArrayList<>();
    public View undoButton;
    public View redoButton;
    public ImageView imageView;
    public Bitmap originalBitmap;
    public Bitmap strokeBitmap;
    public Canvas strokeCanvas;
    public Path strokePath;
    public Paint eraserPaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_eraser);
        imageView = findViewById(R.id.eraserImage);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        byte[] bytes = ImageBuffer.INSTANCE.imageBytes;
        originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        // Width is in bitmap pixels, because paths are in bitmap coordinates: a 900x600 image gets
        // a 900 / 15 = 60 px brush, whatever the zoom on screen.
        eraserPaint.setStrokeWidth(Math.max(originalBitmap.getWidth(), originalBitmap.getHeight()) / 15f);
        // CLEAR makes the pixels under the stroke fully transparent instead of painting a colour.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Both stay off until a stroke exists.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(this));
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return erase(event);
            }
        });
        updateViews();
    }

    public boolean erase(MotionEvent event) {
        // The touch point in the bitmap's own pixels
        Matrix inverse = new Matrix();
        // The inverse of the image matrix turns view coordinates into bitmap ones; padding is
        // taken off first because the matrix applies inside it. With a 2x scale and a 10 px
        // offset, a touch at x 110 maps to 50.
        imageView.getImageMatrix().invert(inverse);
        float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        inverse.mapPoints(point);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke works on a fresh mutable ARGB copy, so the bitmap it came from,
                // possibly the previous undo entry, stays as it was and cleared pixels can hold
                // alpha.
                strokeBitmap = currentBitmap().copy(Bitmap.Config.ARGB_8888, true);
                strokeBitmap.setHasAlpha(true);
                strokeCanvas = new Canvas(strokeBitmap);
                strokePath = new Path();
                strokePath.moveTo(point[0], point[1]);
                // Gives the path a segment at the first touch, so a tap with no movement still has
                // something to draw.
                strokePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                strokePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                strokePath.lineTo(point[0], point[1]);
                // The stroke's own bitmap becomes the newest undo entry; any new stroke wipes the
                // redo history.
                undoBitmaps.add(strokeBitmap);
                undoPaths.add(strokePath);
                redoBitmaps.clear();
                redoPaths.clear();
                undoButton.setEnabled(true);
                redoButton.setEnabled(false);
                break;
            default:
                // Other actions, such as cancel, are not consumed and draw nothing.
                return false;
        }
        // The whole path is drawn again on each event; since it only clears pixels, redrawing
        // parts already cleared changes nothing.
        strokeCanvas.drawPath(strokePath, eraserPaint);
        imageView.setImageBitmap(strokeBitmap);
        return true;
    }

    public Bitmap currentBitmap() {
        return undoBitmaps.isEmpty() ? originalBitmap : undoBitmaps.get(undoBitmaps.size() - 1);
    }

    public void updateViews() {
        imageView.setImageBitmap(currentBitmap());
    }
}
