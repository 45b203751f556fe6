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
    public final Uri c;

    public final int f;

    public final int g;

    public final boolean i;

    public final int j;

    public final int k;

    public final Context d_5;

    public final WeakReference<CropImageView> a;

    public final Bitmap.CompressFormat r;

    public final int s;

    public final int l;

    public final int m;

    public final CropImageView.j_2 p;

    public final Bitmap b;

    public final float[] e;

    public final int h;

    public final boolean n;

    public final boolean o;

    public final Uri q;

    @Override
    public Result doInBackground(Void... params) {
        try {
            // A task cancelled before it starts returns null, and onPostExecute then does nothing.
            if (!isCancelled()) {

                c_2.a_2 bitmapSampled = null;

                // Exactly one source is set: the URI constructor leaves b null and the bitmap
                // constructor leaves c null. If neither is set, the result is a null bitmap with
                // sample size 1.
                if (c != null) {
                    bitmapSampled = c_2.c(
                            d_5,
                            c,
                            e,
                            f,
                            g,
                            h,
                            i,
                            j,
                            k,
                            l,
                            m,
                            n,
                            o);
                } else if (b != null) {
                    bitmapSampled = c_2.e(b,
                            e,
                            f,
                            i,
                            j,
                            k,
                            n,
                            o);
                } else {
                    return new Result((Bitmap) null, 1);
                }

                Bitmap bitmap = c_2.u(bitmapSampled.a, l, m, p);

                // Without a save URI the bitmap itself is returned. With one, the bitmap is
                // written out and then recycled, since only the URI goes back.
                if (q == null) {
                    return new Result(bitmap, bitmapSampled.b);
                } else {
                    c_2.v(d_5, bitmap, q, r, s);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return new Result(q, bitmapSampled.b);
                }
            }

            return null;
        } catch (Exception exception) {
            // Errors become a result so they reach the listener instead of leaving doInBackground
            // as an uncaught exception.
            return new Result(exception, q != null);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                // The view is held weakly so the task does not keep it alive; if it is gone,
                // nothing is delivered.
                CropImageView cropImageView = a.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.M = null;
                    cropImageView.h();
                    // The listener must be a CropImageActivity, since it is cast to that type to
                    // receive the URI, the error and the sample size.
                    CropImageView.e_2 listener = cropImageView.B;
                    if (listener != null) {
                        Uri uri = result.b;
                        Exception error = result.c;
                        cropImageView.getCropPoints();
                        cropImageView.getCropRect();
                        cropImageView.getWholeImageRect();
                        cropImageView.getRotatedDegrees();
                        int sampleSize = result.d;
                        cropImageView.getCropShape();
                        ((CropImageActivity) listener).A(uri, error, sampleSize);
                    }
                }
            }
            // A bitmap nobody received is recycled here, so a cancelled task or a collected view
            // does not hold on to its memory.
            if (!completeCalled && result.a != null) {
                // fast release of unused bitmap
                result.a.recycle();
            }
        }
    }

    /**
     * Holds exactly one of a bitmap, a saved URI or an error; d is the sample size, which is 1 on
     * error.
     */
    public static final class Result {

        public final Bitmap a;

        public final Uri b;

        public final Exception c;

        public final int d;

        public Result(Bitmap bitmap, int sampleSize) {
            this.a = bitmap;
            this.b = null;
            this.c = null;
            this.d = sampleSize;
        }

        public Result(Uri uri, int sampleSize) {
            this.a = null;
            this.b = uri;
            this.c = null;
            this.d = sampleSize;
        }

        public Result(Exception error, boolean hasSaved) {
            this.a = null;
            this.b = null;
            this.c = error;
            this.d = 1;
        }

    }

    /**
     * Crops an in-memory bitmap; c stays null and g and h are 0.
     */
    public BitmapCroppingWorkerTask(
            CropImageView cropImageView,
            Bitmap bitmap,
            float[] cropPoints,
            int orgWidth,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.j_2 cropCallback,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {
        this.a = new WeakReference<>(cropImageView);
        this.d_5 = cropImageView.getContext();

        this.b = bitmap;
        this.e = cropPoints;
        this.c = null;

        this.f = orgWidth;
        this.g = 0;
        this.i = fixAspectRatio;
        this.j = aspectRatioX;
        this.k = aspectRatioY;
        this.l = reqWidth;
        this.m = reqHeight;
        this.h = 0;
        this.n = flipHorizontally;
        this.o = flipVertically;

        this.p = cropCallback;

        this.q = saveUri;
        this.r = saveCompressFormat;
        this.s = saveCompressQuality;
    }

    /**
     * Crops from a URI; b stays null.
     */
    public BitmapCroppingWorkerTask(
            CropImageView cropImageView,
            Uri uri,
            float[] cropPoints,
            int reqWidth,
            int reqHeight,
            int maxSize,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth2,
            int reqHeight2,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.j_2 cropCallback,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {
        this.a = new WeakReference<>(cropImageView);
        this.d_5 = cropImageView.getContext();

        this.c = uri;
        this.e = cropPoints;
        this.f = reqWidth;
        this.g = reqHeight;
        this.h = maxSize;
        this.i = fixAspectRatio;
        this.j = aspectRatioX;
        this.k = aspectRatioY;
        this.l = reqWidth2;
        this.m = reqHeight2;
        this.n = flipHorizontally;
        this.o = flipVertically;

        this.p = cropCallback;

        this.q = saveUri;
        this.r = saveCompressFormat;
        this.s = saveCompressQuality;

        this.b = null;
    }
}
