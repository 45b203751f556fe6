/*
 * Crops either a content URI or an in-memory bitmap off the main thread. It then scales the result
 * to the requested size and either hands back the bitmap or writes it to a save URI. The
 * constructor chosen decides the source. doInBackground does the decoding, cropping, resizing and
 * saving through the c_2 helpers. onPostExecute, back on the main thread, reports the outcome to
 * the crop view's listener, cast to CropImageActivity, or recycles a bitmap nobody took. The view
 * is held only weakly, so a running crop does not keep a closed screen alive.
 */
package d.o.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Crops a bitmap in a background thread and either returns it or writes it to a URI.
 */
public final class BitmapCroppingWorkerTask extends AsyncTask<Void, Void, BitmapCroppingWorkerTask.Result> {

    // Inputs
    public final Uri uri;

    /**
     * Rotation in degrees, passed to the crop helpers along with the crop points and flip flags.
     */
    public final int degreesRotated;

    /**
     * The original size is passed only to the URI crop helper; the bitmap path never reads
     * orgWidth or orgHeight.
     */
    public final int orgWidth;

    public final boolean fixAspectRatio;

    public final int aspectRatioX;

    public final int aspectRatioY;

    public final Context context;

    /**
     * Held weakly so that the task does not keep the view alive; get returns null once the view
     * has been collected.
     */
    public final WeakReference<CropImageView> cropImageViewReference;

    public final Bitmap.CompressFormat saveCompressFormat;

    public final int saveCompressQuality;

    public final int reqWidth;

    public final int reqHeight;

    /**
     * Options passed with reqWidth and reqHeight to the resize step.
     */
    public final CropImageView.j_2 reqSizeOptions;

    public final Bitmap bitmap;

    public final float[] cropPoints;

    public final int orgHeight;

    public final boolean flipHorizontally;

    public final boolean flipVertically;

    /**
     * When this is null the cropped bitmap is returned; otherwise the bitmap is written here and
     * only the URI is returned.
     */
    public final Uri saveUri;

    @Override
    public Result doInBackground(Void... params) {
        try {
            // A task that is cancelled before it starts returns null, which onPostExecute ignores.
            if (!isCancelled()) {

                c_2.a_2 bitmapSampled = null;

                // Exactly one source is set: the URI constructor leaves bitmap null and the
                // bitmap constructor leaves uri null. If neither is set, the result is a null
                // bitmap with sample size 1.
                if (uri != null) {
                    bitmapSampled = c_2.c(
                            context,
                            uri,
                            cropPoints,
                            degreesRotated,
                            orgWidth,
                            orgHeight,
                            fixAspectRatio,
                            aspectRatioX,
                            aspectRatioY,
                            reqWidth,
                            reqHeight,
                            flipHorizontally,
                            flipVertically);
                } else if (bitmap != null) {
                    bitmapSampled = c_2.e(bitmap,
                            cropPoints,
                            degreesRotated,
                            fixAspectRatio,
                            aspectRatioX,
                            aspectRatioY,
                            flipHorizontally,
                            flipVertically);
                } else {
                    return new Result((Bitmap) null, 1);
                }

                // bitmapSampled.b is carried into the result as the sample size, unchanged.
                Bitmap resizedBitmap = c_2.u(bitmapSampled.a, reqWidth, reqHeight, reqSizeOptions);

                if (saveUri == null) {
                    return new Result(resizedBitmap, bitmapSampled.b);
                } else {
                    c_2.v(context, resizedBitmap, saveUri, saveCompressFormat, saveCompressQuality);
                    // After writing, the bitmap is recycled here because the result carries only
                    // the URI.
                    if (resizedBitmap != null) {
                        resizedBitmap.recycle();
                    }
                    return new Result(saveUri, bitmapSampled.b);
                }
            }

            return null;
        } catch (Exception exception) {
            // Any failure, including an exception while saving, becomes an error result with
            // sample size 1 instead of escaping the background thread.
            return new Result(exception, saveUri != null);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            boolean completeCalled = false;
            // completeCalled becomes true only when the task was not cancelled and the view still
            // exists; the listener is then told even if the result holds an error.
            if (!isCancelled()) {
                // The view is read here on the main thread after the background work, so it may
                // have been collected in the meantime.
                CropImageView cropImageView = cropImageViewReference.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.M = null;
                    cropImageView.h();
                    CropImageView.e_2 listener = cropImageView.B;
                    if (listener != null) {
                        Uri uri = result.uri;
                        Exception error = result.error;
                        cropImageView.getCropPoints();
                        cropImageView.getCropRect();
                        cropImageView.getWholeImageRect();
                        cropImageView.getRotatedDegrees();
                        // The listener receives the saved URI, or null when the crop returned a
                        // bitmap, together with the error and the sample size.
                        int sampleSize = result.sampleSize;
                        cropImageView.getCropShape();
                        ((CropImageActivity) listener).A(uri, error, sampleSize);
                    }
                }
            }
            // A URI or error result has a null bitmap, so only a returned bitmap can be recycled
            // here.
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    /**
     * Holds exactly one of a bitmap, a saved URI or an error; the sample size is 1 on error.
     */
    public static final class Result {

        public final Bitmap bitmap;

        public final Uri uri;

        public final Exception error;

        public final int sampleSize;

        public Result(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public Result(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public Result(Exception error, boolean hasSaved) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.sampleSize = 1;
        }

    }

    /**
     * Crops an in-memory bitmap; uri stays null and orgWidth and orgHeight are 0.
     */
    public BitmapCroppingWorkerTask(
            CropImageView cropImageView,
            Bitmap bitmap,
            float[] cropPoints,
            int degreesRotated,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.j_2 options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {
        // The view is referenced only weakly, while its context is captured here on the calling
        // thread, so doInBackground never touches the view.
        this.cropImageViewReference = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();

        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        this.uri = null;

        this.degreesRotated = degreesRotated;
        this.orgWidth = 0;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.orgHeight = 0;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;

        this.reqSizeOptions = options;

        this.saveUri = saveUri;
        this.saveCompressFormat = saveCompressFormat;
        this.saveCompressQuality = saveCompressQuality;
    }

    /**
     * Crops from a URI; bitmap stays null.
     */
    public BitmapCroppingWorkerTask(
            CropImageView cropImageView,
            Uri uri,
            float[] cropPoints,
            int degreesRotated,
            int orgWidth,
            int orgHeight,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.j_2 options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {
        // Same weak view and captured context as in the bitmap constructor.
        this.cropImageViewReference = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();

        this.uri = uri;
        this.cropPoints = cropPoints;
        this.degreesRotated = degreesRotated;
        this.orgWidth = orgWidth;
        this.orgHeight = orgHeight;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;

        this.reqSizeOptions = options;

        this.saveUri = saveUri;
        this.saveCompressFormat = saveCompressFormat;
        this.saveCompressQuality = saveCompressQuality;

        this.bitmap = null;
    }
}
