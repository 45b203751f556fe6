/*
 * Tests PhotoEditeActivity end to end under native graphics, so bitmaps hold real pixels. A plain
 * GREY photo is written to storage and opened through the "pathImage" extra. It is then edited
 * with filters, adjustment bars, brush, emoji, text, crop, added images and frames, and saved or
 * discarded. Expected colours come from running the same photofilters classes on a one-pixel GREY
 * bitmap and are compared within a tolerance. Saving and crop preparation finish asynchronously,
 * so helpers poll the main looper with short sleeps. setUp resets the fragments' static instances
 * and installs a media provider whose inserted list records saves.
 */
package com.ixtador.wa.star.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.util.List;
import java.io.FileOutputStream;

import app.editor.ui.AddTextFragment;
import app.editor.ui.BrushFragment;
import app.editor.ui.FilterFragment;
import app.editor.ui.FrameFragment;
import app.media.TestMediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditeActivityTest {
    /**
     * One flat colour means any pixel stands for the whole photo, and its three channels differ,
     * so a filter's effect on each channel shows.
     */
    static final int GREY = Color.rgb(100, 110, 120);
    File photo;
    File pictures;
    PhotoEditeActivity activity;

    @Before
    public void setUp() throws Exception {
        // The sheets are kept in statics across activities; each test starts without them.
        FilterFragment.instance = null;
        // Each static sheet instance is cleared here so that a test opens its sheets fresh, as the
        // setUp comment requires.
        BrushFragment.instance = null;
        AddTextFragment.instance = null;
        FrameFragment.instance = null;
        // TestMediaProvider records media-store inserts, so a save can be counted through its
        // inserted list.
        TestMediaProvider.install();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo = write("photo.png", 200, 200);
        // Saved images are looked for in the public Pictures directory.
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        activity = open(photo);
        // Runs the work posted while the editor was set up, so the photo is loaded before any test
        // step.
        idle();
    }

    /** A GREY image in DCIM, a JPEG when the name says so. */
    static File write(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GREY);
        FileOutputStream out = new FileOutputStream(file);
        // PNG ignores the quality value; JPEG at 100 is still lossy, which is one reason colour
        // checks use a tolerance.
        bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The editor as the chooser opens it. */
    static PhotoEditeActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditeActivity.class);
        intent.putExtra("pathImage", file.getPath());
        // setup() takes the editor through create, start and resume with this intent.
        return Robolectric.buildActivity(PhotoEditeActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the saved file: storage access is granted, so Dexter answers at once. */
    Bitmap finishSave() throws Exception {
        // Polls up to 100 times with 20 ms sleeps, idling the looper each time so work posted back
        // to the main thread can run.
        for (int i = 0; i < 100 && saved() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        File file = saved();
        assertNotNull("no file saved", file);
        // Returns the decoded file so callers can sample pixels from it.
        return BitmapFactory.decodeFile(file.getPath());
    }

    File saved() {
        File[] files = pictures.listFiles();
        // listFiles returns null when the directory does not exist, and either case counts as
        // nothing saved.
        return files == null || files.length == 0 ? null : files[0];
    }

    static void click(RecyclerView list, int position) {
        // A width of 1000 and a height of at most 500 give the list room to lay out its first
        // rows. A position outside the laid-out rows has no view holder, and the click would fail
        // with a null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the row's click handler posted before the test checks its effect.
        idle();
    }

    /** A touch down and release on the bar at the place of the given progress. */
    static void drag(SeekBar bar, int progress) {
        // Maps progress to a point on the track between the paddings. Example: paddings 10 and 10,
        // width 220, max 200, progress 150 gives x = 10 + 200 * 150 / 200 = 160. The product is
        // taken before the float division, so no fraction is lost.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        long t = SystemClock.uptimeMillis();
        // Press and release at the same point go through SeekBar's own touch handling, which
        // reports the change as coming from the user. setProgress does not report it that way. The
        // bar must already be laid out, or its width is 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    static void assertColor(int expected, int actual) {
        // Only red, green and blue are compared; alpha at shift 24 is skipped.
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            int e = (expected >> shift) & 255, a = (actual >> shift) & 255;
            // Each channel may differ by up to 4. Example: GREY 0x646e78 against 0x66707a passes
            // with a difference of 2 per channel.
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), Math.abs(e - a) <= 4);
        }
    }

    /** One GREY pixel, to filter into the expected colour. */
    static Bitmap grey() {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GREY);
        return bitmap;
    }

    /** A pixel of the photo as the editor shows it. */
    int shown() {
        // Samples pixel (5, 5) of the source view's drawable, which must be a BitmapDrawable for
        // the cast to work.
        return ((BitmapDrawable) activity.photoEditorView.getSource().getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void aPhotoTakenSidewaysOpensUpright() throws Exception {
        // The file is 200 wide and 100 high, and its EXIF tag asks for a 90 degree turn, so
        // upright it is 100 wide and 200 high.
        File sideways = write("sideways.jpg", 200, 100);
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // A height of 200 shows the rotation was applied when the bitmap was loaded.
        assertEquals(200, open(sideways).sourceBitmap.getHeight());
    }

    @Test
    public void filterAndBrightnessReachTheSavedFile() throws Exception {
        activity.findViewById(R.id.but_filter_list).performClick();
        idle();
        RecyclerView filters = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_filter);
        click(filters, 0);
        activity.findViewById(R.id.but_edit_image).performClick();
        idle();
        // setProgress(150) is expected to give a brightness of +50, as the BrightnessSubFilter(50)
        // below assumes: progress minus 100.
        FilterFragment.instance.brightnessBar.setProgress(150);

        shadowOf(activity).clickMenuItem(R.id.filter_action_save);
        Bitmap saved = finishSave();

        Filter filter = FilterPack.getFilterPack(activity).get(0);
        // The expected pixel is the filter first, then brightness, the same order the editor is
        // expected to use.
        Bitmap expected = new BrightnessSubFilter(50).process(filter.processFilter(grey()));
        assertColor(expected.getPixel(0, 0), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // Exactly one insert into the media store for one save.
        assertTrue(TestMediaProvider.inserted.size() == 1);
    }

    @Test
    public void adjustingAfterAFilterKeepsTheFilterShownAndSaved() throws Exception {
        activity.findViewById(R.id.but_filter_list).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_filter), 3);
        activity.findViewById(R.id.but_edit_image).performClick();
        idle();
        // Dragging lands only near the asked-for progress, so the expectation below reads the
        // values the activity actually stored.
        drag(FilterFragment.instance.brightnessBar, 150);
        drag(FilterFragment.instance.contrastBar, 5);

        Bitmap expected = FilterPack.getFilterPack(activity).get(3).processFilter(grey());
        // The order is filter, then brightness, then contrast; the shown and the saved pixel must
        // both match it.
        expected = new ContrastSubFilter(activity.contrast).process(new BrightnessSubFilter(activity.brightness).process(expected));
        assertColor(expected.getPixel(0, 0), shown());
        shadowOf(activity).clickMenuItem(R.id.filter_action_save);
        Bitmap saved = finishSave();
        assertColor(expected.getPixel(0, 0), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void draggingABarAgainPreviewsTheNewValueAlone() {
        activity.findViewById(R.id.but_edit_image).performClick();
        idle();
        drag(FilterFragment.instance.brightnessBar, 150);
        // A second drag must replace the first value: the expected pixel is GREY with the final
        // brightness applied once, not two brightness values stacked.
        drag(FilterFragment.instance.brightnessBar, 120);

        assertColor(new BrightnessSubFilter(activity.brightness).process(grey()).getPixel(0, 0), shown());
    }

    @Test
    public void brushEmojiAndTextLandOnTheImageSavedFromTheLeaveDialog() throws Exception {
        // The photo lies at 60..260 in the editor view; a stroke goes along its top.
        View drawingView = activity.photoEditorView.getChildAt(2);
        // Opens the brush sheet; drawing works only after this.
        activity.findViewById(R.id.but_brush).performClick();
        idle();
        long t = SystemClock.uptimeMillis();
        // The stroke runs 180 pixels along y = 80, from x = 70 to 250, all inside the photo's
        // span.
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 70, 80, 0));
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 80, 0));
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 80, 0));
        // Closing the brush sheet makes later getLatestDialog calls return the sheets opened next.
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.but_emoji).performClick();
        idle();
        // Adds the first emoji of the sheet's list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rvEmoji), 0);

        activity.findViewById(R.id.but_add_text).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_add_text)).setText("Hello");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_color), 2);
        // Font position 3 is expected to be Typeface.SERIF, as checked below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_font), 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        idle();
        // The text just added is the editor view's last child.
        View text = activity.photoEditorView.getChildAt(activity.photoEditorView.getChildCount() - 1);
        assertEquals(Typeface.SERIF, ((TextView) text.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText)).getTypeface());

        // Back with unsaved edits opens an AlertDialog; its positive button saves.
        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bitmap saved = finishSave();
        // The stroke is the only long run of dark pixels; the text is red, the emoji yellow.
        int longestDarkRun = 0, red = 0, yellow = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            // run counts dark pixels in a row and restarts at 0 on any pixel that is not dark; a
            // new row always starts from 0.
            for (int x = 0, run = 0; x < saved.getWidth(); x++) {
                int c = saved.getPixel(x, y);
                run = Color.red(c) < 40 && Color.green(c) < 40 && Color.blue(c) < 40 ? run + 1 : 0;
                longestDarkRun = Math.max(longestDarkRun, run);
                if (Color.red(c) > 200 && Color.green(c) < 120 && Color.blue(c) < 120) red++;
                if (Color.red(c) > 200 && Color.green(c) > 150 && Color.blue(c) < 80) yellow++;
            }
        }
        // More than 80 dark pixels in a row can only come from the brush stroke, since the photo
        // itself is GREY.
        assertTrue("brush " + longestDarkRun, longestDarkRun > 80);
        assertTrue("text " + red, red > 20);
        assertTrue("emoji " + yellow, yellow > 100);
    }

    @Test
    public void adjustBarsGiveBrightnessContrastSaturationAndFiltersDoNotStack() {
        activity.findViewById(R.id.but_edit_image).performClick();
        idle();
        FilterFragment.instance.brightnessBar.setProgress(40);
        FilterFragment.instance.contrastBar.setProgress(5);
        FilterFragment.instance.saturationBar.setProgress(0);
        // Progress 40 gives brightness 40 - 100 = -60, the same mapping as 150 giving +50.
        assertEquals(-60, activity.brightness);
        // Contrast progress 5 maps to 1.5, and saturation progress 0 maps to 0.
        assertEquals(1.5f, activity.contrast, 0.001f);
        assertEquals(0f, activity.saturation, 0.001f);
        // The saturation preview at 0 is grey.
        int preview = shown();
        // GREY has red 100 and blue 120, so equal red and blue show the preview was desaturated.
        assertEquals(Color.red(preview), Color.blue(preview));

        // Each pick starts again from the photo: A then B gives B alone.
        List<Filter> filters = FilterPack.getFilterPack(activity);
        // Filters are picked directly through the listener; the exact equality below shows the
        // second pick was applied to the photo alone, not on top of the first.
        activity.onFilterSelected(filters.get(2));
        activity.onFilterSelected(filters.get(6));
        assertEquals(filters.get(6).processFilter(grey()).getPixel(0, 0), shown());
    }

    /** The crop button: waits for the prepare task to start the cropper. */
    ShadowActivity.IntentForResult startCrop() throws Exception {
        // The crop button first prepares a copy of the photo asynchronously and then starts the
        // cropper for a result, so the test polls until that start is recorded.
        activity.findViewById(R.id.but_crop).performClick();
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            Thread.sleep(20);
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        // Returns null if the cropper never started within the polling window.
        return started;
    }

    /** Crops in the cropper and hands its result back to the editor. */
    CropImageActivity finishCrop(Intent crop) throws Exception {
        // The cropper is built with the editor's own intent, so it crops the prepared copy.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.cropper_crop).performClick();
        // The crop result is written asynchronously; the loop waits for it before handing it back.
        for (int i = 0; i < 100 && shadowOf(cropper).getResultIntent() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // receiveResult calls the editor's onActivityResult with the request code the crop intent
        // was started with.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return cropper;
    }

    /** The pixel of the photo the cropper was handed, against GREY with brightness +50. */
    static void assertCropSourceBrightened(Intent crop) {
        // The cropper gets its source Uri through this nested bundle. The path lies under
        // "/CropTest/", the prepared copy.
        Uri source = crop.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        assertTrue(source.getPath().contains("/CropTest/"));
        // Pixel (100, 100) is the centre of the 200x200 photo. It must equal GREY with brightness
        // +50, showing the adjustment is baked into the cropper's input.
        assertColor(new BrightnessSubFilter(50).process(grey()).getPixel(0, 0),
                BitmapFactory.decodeFile(source.getPath()).getPixel(100, 100));
    }

    @Test
    public void cropTakesTheAdjustedPhotoAndComesBackAsTheNewPhoto() throws Exception {
        // Setting the field directly gives the crop step a known brightness without touching any
        // bar.
        activity.brightness = 50;
        ShadowActivity.IntentForResult started = startCrop();
        Intent crop = started.intent;
        // 203 is the request code the crop must be started with.
        assertEquals(203, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertCropSourceBrightened(crop);

        CropImageActivity cropper = finishCrop(crop);
        String cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri().getPath();
        // The editor's photo takes the cropped file's width, showing the result replaced the
        // source.
        assertEquals(BitmapFactory.decodeFile(cropped).getWidth(), activity.sourceBitmap.getWidth());
    }

    @Test
    public void twoCropsInARowApplyTheAdjustmentsOnce() throws Exception {
        activity.findViewById(R.id.but_edit_image).performClick();
        idle();
        drag(FilterFragment.instance.brightnessBar, 150);
        ShadowDialog.getLatestDialog().dismiss();
        // The first crop's result becomes the new photo. The second crop must start from it with
        // the +50 brightness applied only once, not twice.
        finishCrop(startCrop().intent);
        assertCropSourceBrightened(startCrop().intent);
    }

    @Test
    public void addImageAndFrameLayOverlaysOnThePhoto() {
        // Child count before the overlays, so each addition can be counted.
        int views = activity.photoEditorView.getChildCount();
        activity.findViewById(R.id.but_add_image).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result is delivered as a file Uri of the test photo, as a gallery picker would
        // return it.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image is laid on the photo as one more child view.
        assertEquals(views + 1, activity.photoEditorView.getChildCount());

        activity.findViewById(R.id.but_add_frame).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_frame), 1);
        // The chosen frame adds one more child, and picking it closes the frame sheet.
        assertEquals(views + 2, activity.photoEditorView.getChildCount());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImageReturnedForRequest1002BecomesThePhoto() throws Exception {
        // Request code 1002 with an OK result replaces the photo directly. The 100x50 image
        // becomes both the source and the preview bitmap.
        activity.onActivityResult(1002, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(write("picked.png", 100, 50))));
        assertEquals(100, activity.sourceBitmap.getWidth());
        assertEquals(50, activity.previewBitmap.getHeight());
    }

    @Test
    public void discardLeavesNoFile() {
        activity.findViewById(R.id.but_add_text).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_add_text)).setText("Hello");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        idle();

        // Back with an edit pending opens the leave dialog again; this time the neutral button
        // discards.
        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Discarding finishes the activity, and no file appears in Pictures.
        assertTrue(activity.isFinishing());
        assertEquals(null, saved());
    }
}
