/*
 * Decodes an image URI off the main thread at a size bounded by the screen. It reads the image's
 * EXIF orientation to learn how far the image is rotated, then delivers bitmap, sample size and
 * rotation to the crop view. doInBackground does the decoding and EXIF parsing. onPostExecute, on
 * the main thread, hands the bitmap to the view and then informs the view's listener, cast to
 * CropImageActivity, which restores a saved crop rectangle and rotation or reports the error. The
 * view is held weakly, and the target size is fixed in the constructor.
 */
package d.o.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads a bitmap in a background thread and finds the rotation given by its EXIF orientation.
 */
public final class BitmapLoadingWorkerTask extends AsyncTask<Void, Void, BitmapLoadingWorkerTask.Result> {

    // Inputs

    public final Context context;

    public final Uri uri;

    public final WeakReference<CropImageView> cropImageViewReference;

    /**
     * Target decode width in density-adjusted pixels, computed once in the constructor from the
     * display size.
     */
    public final int width;

    public final int height;

    @Override
    public Result doInBackground(Void... params) {
        try {

            // Cancellation is checked both before and after the costly decode, and a cancelled
            // task returns null, which onPostExecute ignores.
            if (!isCancelled()) {

                c_2.a_2 decodeResult =
                        c_2.i(context, uri, width, height);

                if (!isCancelled()) {

                    Bitmap bitmap = decodeResult.a;
                    ExifInterface exif = null;
                    // The labeled block lets each failure exit early: if no stream opened there is
                    // no EXIF and nothing to close, while a stream that did open is always closed
                    // after parsing.
                    readExif: {
                        InputStream stream = null;
                        try {
                            stream = context.getContentResolver().openInputStream(uri);
                            if (stream == null) {
                                break readExif;
                            }
                            exif = new ExifInterface(stream);
                        } catch (Exception exception) {
                            // A stream that opened but did not parse is still closed below.
                            if (stream == null) {
                                break readExif;
                            }
                        }
                        // Errors from closing are ignored so that they cannot discard EXIF data
                        // that was already parsed.
                        try {
                            stream.close();
                        } catch (Exception exception) {
                        }
                    }
                    // degrees stays 0 unless the orientation is exactly ROTATE_90, ROTATE_180 or
                    // ROTATE_270, which give 90, 180 and 270; other values, such as flips, keep 0.
                    int degrees = 0;
                    c_2.b_2 result;
                    if (exif != null) {
                        ExifInterface.b_2 orientationAttribute = exif.d("Orientation");
                        // A missing or unparsable orientation falls back to normal, which gives 0
                        // degrees.
                        int orientation = ExifInterface.ORIENTATION_NORMAL;
                        if (orientationAttribute != null) {
                            try {
                                orientation = orientationAttribute.f(exif.e);
                            } catch (NumberFormatException exception) {
                            }
                        }
                        // Map the EXIF orientation to the rotation in degrees.
                        if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                            if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                    degrees = 270;
                                }
                            } else {
                                degrees = 90;
                            }
                        } else {
                            degrees = 180;
                        }
                        result = new c_2.b_2(bitmap, degrees);
                    } else {
                        result = new c_2.b_2(bitmap, 0);
                    }

                    // The sample size comes from the decode step and the degrees come from the
                    // EXIF mapping.
                    return new Result(uri, result.a, decodeResult.b, result.b);
                }
            }
            return null;
        } catch (Exception exception) {
            // Any exception from decoding ends as an error result for the same URI.
            return new Result(uri, exception);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            boolean loadResultDone = false;
            if (!isCancelled()) {
                CropImageView cropImageView = cropImageViewReference.get();
                // Once the view is found, loadResultDone is set even on error, so the bitmap is
                // recycled only when the task was cancelled or the view is gone.
                if (cropImageView != null) {
                    cropImageView.L = null;
                    cropImageView.h();
                    if (result.error == null) {
                        // On success the rotation and bitmap are passed to the view before the
                        // listener runs.
                        cropImageView.k_2 = result.degreesRotated;
                        cropImageView.f(
                                result.bitmap,
                                0,
                                result.uri,
                                result.loadSampleSize,
                                result.degreesRotated);
                    }
                    CropImageView.i_2 listener = cropImageView.A;
                    if (listener != null) {
                        Exception error = result.error;
                        CropImageActivity activity = (CropImageActivity) listener;
                        if (error == null) {
                            Rect rect = activity.s.N;
                            // A crop rectangle and rotation kept by the activity are reapplied
                            // after loading; a rotation below 0 is skipped.
                            if (rect != null) {
                                activity.q.setCropRect(rect);
                            }
                            int rotation = activity.s.O;
                            if (rotation > -1) {
                                activity.q.setRotatedDegrees(rotation);
                            }
                        } else {
                            // Load failures reach the activity with a null URI and sample size 1.
                            activity.A(null, error, 1);
                        }
                    }
                    loadResultDone = true;
                }
            }
            if (!loadResultDone && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    /**
     * A non-null error means failure; the bitmap is then null, and the sample size and degrees are
     * 0.
     */
    public static final class Result {

        public final Uri uri;

        public final Bitmap bitmap;

        public final int loadSampleSize;

        public final int degreesRotated;

        public final Exception error;

        public Result(Uri uri, Bitmap bitmap, int sampleSize, int degrees) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.loadSampleSize = sampleSize;
            this.degreesRotated = degrees;
            this.error = null;
        }

        public Result(Uri uri, Exception error) {
            this.uri = uri;
            this.bitmap = null;
            this.loadSampleSize = 0;
            this.degreesRotated = 0;
            this.error = error;
        }
    }

    /**
     * Example: a 1080 by 1920 screen at density 2 gives a 540 by 960 target; a density of 1 or
     * lower leaves the pixel size unchanged.
     */
    public BitmapLoadingWorkerTask(CropImageView cropImageView, Uri uri) {
        this.uri = uri;
        this.cropImageViewReference = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();

        DisplayMetrics metrics = cropImageView.getResources().getDisplayMetrics();
        double densityAdj = metrics.density > 1 ? 1 / metrics.density : 1;
        this.width = (int) (metrics.widthPixels * densityAdj);
        this.height = (int) (metrics.heightPixels * densityAdj);
    }
}
