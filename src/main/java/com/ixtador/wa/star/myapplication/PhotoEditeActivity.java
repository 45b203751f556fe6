/*
 * Shows one image for editing: it decodes the file whose path arrives in the intent, turns it
 * upright from its EXIF orientation and puts it in a PhotoEditorView, where overlays such as brush
 * strokes, text, emoji and pictures are added through a PhotoEditor. Each tool card opens a
 * fragment that reports back through the editor interfaces this activity implements. Three bitmaps
 * stay in step: sourceBitmap holds the unfiltered base, while filteredBitmap and previewBitmap are
 * mutable copies, and every image load replaces sourceBitmap and the two copies together. Cropping
 * first writes a JPEG with the current filter and adjustments applied, then opens the cropper,
 * whose result becomes the new sourceBitmap. Saving asks for storage permissions, flattens the
 * view and inserts the result through BitmapUtils.
 */
package com.ixtador.wa.star.myapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixtador.wa.star.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import app.helpers.SettingsPrefs;
import app.editor.ui.AddTextFragment;
import app.editor.ui.BrushFragment;
import app.editor.ui.CancelListener;
import app.editor.ui.DiscardListener;
import app.editor.ui.EmojiFragment;
import app.editor.ui.FilterFragment;
import app.editor.ui.FilterListFragment;
import app.editor.ui.FrameFragment;
import app.editor.ui.ImagePickPermission;
import app.editor.ui.SaveListener;
import app.editor.ui.callbacks.BrushEditor;
import app.editor.ui.callbacks.FilterEditor;
import app.editor.ui.callbacks.FrameEditor;
import app.editor.ui.callbacks.ImageEditor;
import app.editor.ui.callbacks.TextEditor;
import app.media.model.ColorItem;
import app.media.scan.ImageProcessor;
import app.media.scan.MediaScanClient;
import app.media.scan.MediaScanner;
import app.util.BitmapUtils;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filter, brush, emoji, text and frame fragments get this activity as their editor, callback or
 * listener, so their choices come back through these interface methods.
 */
public class PhotoEditeActivity extends AppCompatActivity implements ImageEditor, FilterEditor, BrushEditor, EmojiFragment.EmojiListener, TextEditor, FrameEditor {


    public PhotoEditorView photoEditorView;
    /**
     * Built in onCreate over photoEditorView, and used for brush mode, added images, the
     * back-press check and saving.
     */
    public PhotoEditor photoEditor;
    /**
     * 0 for brightness and 1 for contrast and saturation are the neutral values: doInBackground
     * skips an adjustment only when its value is exactly neutral.
     */
    public int brightness=0;
    public float contrast=1,saturation=1;
    /**
     * Selects the white balance tint. doInBackground reads colorItems at 18 - colorIndex, so the
     * value has to stay within 0 to 18, and 9 means no tint.
     */
    public int colorIndex=9;
    static {
        // Filters and sub filters from the photofilters library run in this native library, so it
        // must be loaded before any filter runs. The static initializer loads it once, when the
        // class is first loaded.
        System.loadLibrary("NativeImageProcessor");
    }

    public ImageProcessor imageProcessor;
    /**
     * null means no preset filter. onFilterSelected sets it, and onPostExecute clears it after a
     * crop has been prepared.
     */
    public Filter currentFilter = null;
    public CardView filterCard,editCard, brushCard, emojiCard, textCard,imageCard,frameCard,cropCard ;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Mutable copy that is refreshed after every image load and after each filter choice.
     */
    public Bitmap previewBitmap;
    public SettingsPrefs themeManager;
    public EmojiFragment emojiFragment;
    public FilterListFragment filterListFragment;
    public float brightness2=1;
    /**
     * Set in onPreExecute to a folder under external storage. doInBackground writes the prepared
     * JPEG there, and savedFile keeps that file for onPostExecute.
     */
    public File cropDirectory;
    public File savedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView so the night or day theme
        // is used when the views are inflated.
        themeManager = new SettingsPrefs(this);
        setTheme(themeManager.getNightMode() ? R.style.darktheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.filterToolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Photo Editor");
        photoEditorView=findViewById(R.id.filterImage_preview);
        PhotoEditor.Builder photoEditorBuilder = new PhotoEditor.Builder(this,photoEditorView );
        // Lets a pinch gesture resize text overlays as well as move them.
        photoEditorBuilder.setPinchTextScalable(true);
        photoEditor = photoEditorBuilder.build();

        coordinatorLayout = findViewById(R.id.filter_coordinatorLayout);
        emojiFragment = new EmojiFragment();
        // One emoji fragment per activity, created here and reused on every emoji card click.
        emojiFragment.listener=this;
        editCard = findViewById(R.id.but_edit_image);
        filterCard = findViewById(R.id.but_filter_list);
        brushCard = findViewById(R.id.but_brush);
        emojiCard = findViewById(R.id.but_emoji);
        textCard =findViewById(R.id.but_add_text);
        imageCard = findViewById(R.id.but_add_image);
        frameCard = findViewById(R.id.but_add_frame);
        cropCard = findViewById(R.id.but_crop);
        imagePath = getIntent().getStringExtra("pathImage");
        // throws if the intent carries no path
        Uri.parse(imagePath);
        if (imagePath != null && imagePath.length() > 0) {
            // Decoded at full size, unlike gallery picks, which are loaded with 800 as the limit
            // for each side.
            sourceBitmap = BitmapFactory.decodeFile(imagePath);
            Log.e("TAG", " : " +imagePath);
        }
        imageProcessor = new ImageProcessor(this);
        try {
            // Only the three rotation tags turn the bitmap. Any other orientation value leaves it
            // as decoded. An IOException is only printed, so the unrotated bitmap is still shown.
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    sourceBitmap = ImageProcessor.rotate(sourceBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    sourceBitmap = ImageProcessor.rotate(sourceBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    sourceBitmap = ImageProcessor.rotate(sourceBitmap, 270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoEditorView.getSource().setImageBitmap(sourceBitmap);
        // Both copies are mutable ARGB_8888 bitmaps, while sourceBitmap stays unfiltered so that
        // each filter can start again from it.
        previewBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterListFragment is only set after a 1002 result. Until then each click builds a
                // fresh list without a bitmap.
                if (filterListFragment != null) {
                    filterListFragment.show(getSupportFragmentManager(), filterListFragment.getTag());
                } else {
                    FilterListFragment freshList = FilterListFragment.newInstance(null);
                    freshList.callback = PhotoEditeActivity.this;
                    freshList.show(getSupportFragmentManager(), freshList.getTag());
                }
            }
        });

        editCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fragments are held in static fields and reused across clicks and activity
                // instances.
                if (FilterFragment.instance == null) {
                    FilterFragment.instance = new FilterFragment();
                }
                // The editor is assigned again on every click, so a reused fragment reports to
                // this activity and not to an earlier one that held the same instance.
                FilterFragment.instance.editor = PhotoEditeActivity.this;
                FilterFragment.instance.show(getSupportFragmentManager(), FilterFragment.instance.getTag());

            }
        });

        brushCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawing mode is switched on before the brush fragment opens, so strokes can be
                // drawn as soon as it appears.
                photoEditor.setBrushDrawingMode(true);
                if (BrushFragment.instance == null) {
                    BrushFragment.instance = new BrushFragment();
                }
                BrushFragment.instance.editor = PhotoEditeActivity.this;
                BrushFragment.instance.show(getSupportFragmentManager(), BrushFragment.instance.getTag());

            }
        });

        emojiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiFragment.show(getSupportFragmentManager(), emojiFragment.getTag());

            }
        });

        textCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.editor.ui.AddTextFragment.instance == null) {
                    app.editor.ui.AddTextFragment.instance = new AddTextFragment();
                }
                app.editor.ui.AddTextFragment.instance.editor = PhotoEditeActivity.this;
                app.editor.ui.AddTextFragment.instance.show(getSupportFragmentManager(), app.editor.ui.AddTextFragment.instance.getTag());
            }
        });

        imageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for both storage permissions, and ImagePickPermission receives the report
                // from Dexter.
                Dexter.withActivity(PhotoEditeActivity.this)
                        .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(new ImagePickPermission(PhotoEditeActivity.this))
                        .check();
            }
        });

        frameCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FrameFragment.instance == null) {
                    FrameFragment.instance = new FrameFragment();
                }
                FrameFragment.instance.editor = PhotoEditeActivity.this;
                FrameFragment.instance.show(getSupportFragmentManager(), FrameFragment.instance.getTag());

            }
        });

        cropCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty array carries no data: doInBackground reads the filter and adjustment
                // fields of the activity directly.
                new PrepareCropTask().execute(new Filter[0]);
            }
        });

    }

    @Override
    public void onFilterSelected(Filter filter) {
        currentFilter = filter;
        // The filter always runs on a fresh copy of the unfiltered source, so filters don't stack.
        // Choosing filter A and then filter B shows only B.
        filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mutableBitmap = filter.processFilter(filteredBitmap);
        photoEditorView.getSource().setImageBitmap(mutableBitmap);

        // Copied from the bitmap that was passed to the filter, not from the returned bitmap that
        // is displayed.
        previewBitmap = filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }


    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it with the path from its
     * own intent.
     */
    public static String imagePath = ""    ;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.filter_action_save) {
            // Returning true marks the save item as handled. Any other item goes to the default
            // handling, which covers the home-as-up arrow enabled in onCreate.
            saveImage();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    public final void saveImage() {
        // Saving needs both storage permissions, and nothing is written until the report says that
        // all of them were granted.
        Dexter.withActivity(this)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system dialog without showing a rationale.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // The PhotoEditor flattens the source image and all overlays into one
                            // bitmap, which arrives in onBitmapReady.
                            photoEditor.saveAsBitmap(new OnSaveBitmap() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    try {
                                        // The flattened result replaces the source image in the
                                        // view.
                                        photoEditorView.getSource().setImageBitmap(bitmap);
                                        // The title is the current time in milliseconds followed
                                        // by a fixed suffix, so two saves made in different
                                        // milliseconds get different titles.
                                        String savedImageUri = BitmapUtils.insertImage(PhotoEditeActivity.this.getContentResolver(), bitmap, System.currentTimeMillis() + "_uenrface", null);

                                        // TextUtils.isEmpty is true for null as well as for an
                                        // empty string, so both count as a failed save.
                                        if (!TextUtils.isEmpty(savedImageUri)) {
                                            Snackbar snackbar = Snackbar.make(PhotoEditeActivity.this.coordinatorLayout, "Image saved to gallery", Snackbar.LENGTH_LONG);

                                            snackbar.setAction("OPEN", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    intent.setDataAndType(Uri.parse(savedImageUri), "image/*");
                                                    PhotoEditeActivity.this.startActivity(intent);
                                                }
                                            });
                                            snackbar.show();
                                        } else {
                                            Snackbar.make(PhotoEditeActivity.this.coordinatorLayout, "Image unable to save", Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                public void onFailure(Exception exception) {

                                }


                            });
                        } else {
                            // When any permission is refused, nothing is saved and only this toast
                            // appears.
                            Toast.makeText(PhotoEditeActivity.this, "Permission denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .check();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code is handled only with RESULT_OK. The one exception is the cropper's
        // error code, which is checked in the else branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {

                // The returned image is loaded with both sides limited to 800.
                Bitmap bitmap = BitmapUtils.loadBitmap(PhotoEditeActivity.this, data.getData(), 800, 800);

                // All three old bitmaps are recycled to free their pixel memory before the fields
                // point at the new image.
                sourceBitmap.recycle();
                previewBitmap.recycle();
                filteredBitmap.recycle();

                // sourceBitmap is a copy, so the loaded bitmap can be recycled once the view shows
                // the copy.
                sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                previewBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

                photoEditorView.getSource().setImageBitmap(sourceBitmap);
                bitmap.recycle();


                // The filter list is built from the new source, and from now on the filter card
                // shows this instance instead of a fresh empty one.
                filterListFragment = FilterListFragment.newInstance(sourceBitmap);
                this.filterListFragment.callback =  this;


                // The return ends the method, so none of the later request code checks run for
                // this result.
                return;

            }
            if (requestCode == 100) {
                throw new NullPointerException();
            }
            if (requestCode == 1001) {
                Uri selectedImage = data.getData();
                // A smaller limit of 250 per side is used because this image is added as an
                // overlay through photoEditor.addImage and does not replace the base image.
                Bitmap bitmap = BitmapUtils.loadBitmap(PhotoEditeActivity.this, selectedImage, 250, 250);
                photoEditor.addImage(bitmap);

                return;
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper returns a file URI, and its path is decoded as the new base image.
                String filepath = CropImage.getActivityResult(data).getUri().getPath();

                // Here only sourceBitmap is recycled before the two copies are made again from the
                // cropped image.
                sourceBitmap.recycle();
                sourceBitmap = BitmapFactory.decodeFile(filepath);
                photoEditorView.getSource().setImageBitmap(sourceBitmap);
                previewBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }


        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // Reached only when resultCode is not RESULT_OK.
            Toast.makeText(this, "not support", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty cache, back closes the activity at once. Otherwise the dialog offers Save,
        // Cancel and Discard, and each choice is handled by its own listener.
        if (photoEditor.isCacheEmpty()) {
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you want to exit without saving image ?");
        alertDialog.setPositiveButton("Save", new SaveListener(this));
        alertDialog.setNegativeButton("Cancel", new CancelListener(this));
        alertDialog.setNeutralButton("Discard", new DiscardListener(this));
        alertDialog.create().show();

    }

    /**
     * Runs as an inner class so it can read and reset the activity's filter fields. It bakes the
     * current edits into a JPEG and then opens the cropper on that file.
     */
    public class PrepareCropTask extends AsyncTask<Filter, Void, Bitmap> {

        public MediaScanner mediaScanner;
        /**
         * The dialog is created along with the task. The task is started from a click handler, so
         * this happens on the UI thread.
         */
        public SpotsDialog progressDialog = new SpotsDialog(PhotoEditeActivity.this, R.style.PrepareCrop);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A fully transparent background, so only the dialog's own content is drawn.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mediaScanner = new MediaScanner(PhotoEditeActivity.this, null);


            // A folder named CropTest under the external storage root. mkdir's result is ignored,
            // so a folder that already exists is simply reused.
            File sdCard = Environment.getExternalStorageDirectory();
            cropDirectory = new File(sdCard, "CropTest");
            cropDirectory.mkdir();
            // The dialog stays open until onPostExecute dismisses it.
            progressDialog.show();
        }

        @Override
        public Bitmap doInBackground(Filter... params) {
            // The fields are read once into locals, so changes made while the task runs don't
            // affect this crop. The brightness sub filter gets brightness, the contrast sub
            // filter gets contrast, and the saturation sub filter gets saturation.
            Bitmap nextBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Filter filter = currentFilter;
            int brightnessValue = brightness;
            float contrastValue = contrast;
            float saturationValue = saturation;
            int whiteBalanceIndex = colorIndex;

            // The order of the steps is filter, then brightness, contrast, saturation and white
            // balance, and each step works on the previous result.
            if (filter != null)
                nextBitmap = filter.processFilter(nextBitmap.copy(Bitmap.Config.ARGB_8888, true));

            // Each adjustment goes through applyFilters with a one-item list, and it is skipped
            // when its value is neutral.
            if (brightnessValue != 0) {
                ArrayList<SubFilter> filterCollection = new ArrayList<>();
                filterCollection.add(new BrightnessSubFilter(brightnessValue));
                nextBitmap = applyFilters(nextBitmap, filterCollection);
            }

            if (contrastValue != 1.0f) {
                ArrayList<SubFilter> filterCollection = new ArrayList<>();
                filterCollection.add(new ContrastSubFilter(contrastValue));
                nextBitmap = applyFilters(nextBitmap, filterCollection);
            }

            if (saturationValue != 1.0f) {
                ArrayList<SubFilter> filterCollection = new ArrayList<>();
                filterCollection.add(new SaturationSubfilter(saturationValue));
                nextBitmap = applyFilters(nextBitmap, filterCollection);
            }

            Bitmap bitmap = nextBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            // An empty bitmap the same size as the adjusted image. It receives the tinted drawing.
            Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tintedBitmap);
            ArrayList<ColorItem> colorItems = new ArrayList<>();
            colorItems.add(new ColorItem(255, 56, 0));
            colorItems.add(new ColorItem(255, 106, 0));
            colorItems.add(new ColorItem(255, 137, 18));
            colorItems.add(new ColorItem(255, 161, 72));
            colorItems.add(new ColorItem(255, 180, 107));
            colorItems.add(new ColorItem(255, 196, 137));
            colorItems.add(new ColorItem(255, 209, 163));
            colorItems.add(new ColorItem(255, 219, 186));
            colorItems.add(new ColorItem(255, 228, 206));
            colorItems.add(new ColorItem(255, 236, 224));
            colorItems.add(new ColorItem(255, 243, 239));
            colorItems.add(new ColorItem(255, 249, 253));
            colorItems.add(new ColorItem(245, 243, 255));
            colorItems.add(new ColorItem(235, 238, 255));
            colorItems.add(new ColorItem(227, 233, 255));
            colorItems.add(new ColorItem(220, 229, 255));
            colorItems.add(new ColorItem(214, 225, 255));
            colorItems.add(new ColorItem(208, 222, 255));
            colorItems.add(new ColorItem(204, 219, 255));
            // Index 9 is the neutral default (colorIndex starts at 9), so no tint is applied and
            // tintedBitmap stays unused.
            if (whiteBalanceIndex != 9) {
                // The index is reversed. For example, colorIndex 0 reads item 18, which is (204,
                // 219, 255), and colorIndex 18 reads item 0, which is (255, 56, 0).
                ColorItem tint = colorItems.get((18 - whiteBalanceIndex));
                // A 4x5 color matrix in row order. The diagonal scales red, green and blue by tint
                // divided by 255, alpha passes unchanged and the offsets are 0. With (204, 219,
                // 255), red is multiplied by 0.8, green by about 0.86 and blue by 1.
                float[] whiteBalance = {tint.red / 255f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, tint.green / 255f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, tint.blue / 255f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
                ColorMatrix whiteBalanceMatrix = new ColorMatrix(whiteBalance);
                ColorMatrixColorFilter whiteBalanceFilter = new ColorMatrixColorFilter(whiteBalanceMatrix);

                paint.setColorFilter(whiteBalanceFilter);
                // Drawing through the paint's color filter writes the tinted pixels into
                // tintedBitmap, which then replaces nextBitmap.
                canvas.drawBitmap(bitmap, 0, 0, paint);
                nextBitmap = tintedBitmap;
            }


            Bitmap copy = nextBitmap.copy(Bitmap.Config.ARGB_8888, true);
            nextBitmap = copy.copy(Bitmap.Config.ARGB_8888, true);

            // file name is month, day, year, hour, minute and second
            Calendar calendar = Calendar.getInstance();
            // The Calendar fields are joined without zero padding, and Calendar.MONTH counts from
            // 0, so January gives 0.
            String fileName = String.valueOf(calendar.get(Calendar.MONTH)) + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                    + String.valueOf(calendar.get(Calendar.YEAR)) + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))
                    + String.valueOf(calendar.get(Calendar.MINUTE)) + String.valueOf(calendar.get(Calendar.SECOND));
            File file = new File(cropDirectory, fileName + ".jpg");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                // JPEG at quality 95. After the stream is closed, a MediaScannerConnection is
                // created for this file and connected, so the file is handed to the media scanner.
                nextBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                stream.flush();
                stream.close();
                (mediaScanner.connection = new MediaScannerConnection(mediaScanner.context, new MediaScanClient(mediaScanner, file.toString()))).connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Assigned even when the write threw, and onPostExecute builds the cropper's source
            // URI from it.
            savedFile = file;
            return nextBitmap;
        }

        // copies the bitmap and runs each sub filter on it, retrying once after a GC on OutOfMemoryError
        private Bitmap applyFilters(Bitmap bitmap, ArrayList<SubFilter> filterCollection) {
            // The list is processed on a copy, so the bitmap passed in is left unchanged.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (bitmap != null) {
                for (SubFilter subFilter : filterCollection) {
                    try {
                        bitmap = subFilter.process(bitmap);
                    } catch (OutOfMemoryError e) {
                        // After an OutOfMemoryError a garbage collection is requested and the same
                        // sub filter is tried once more. If it fails again, that sub filter is
                        // skipped and the bitmap continues as it was.
                        System.gc();
                        try {
                            bitmap = subFilter.process(bitmap);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The cropped file already carries this filter and these adjustments, and result 203
            // makes it the new sourceBitmap. Clearing them keeps the next crop from applying them a
            // second time.
            currentFilter = null;
            brightness = 0; contrast = 1; saturation = 1;
            // onPostExecute runs on the UI thread, so the dialog can be dismissed and the cropper
            // started from here.
            progressDialog.dismiss();
            Uri uri = Uri.fromFile(new File(PhotoEditeActivity.this.savedFile.getAbsolutePath()));
            CropImageOptions cropOptions = new CropImageOptions();
            // The border, guidelines and corners of the crop box all use the same color, and the
            // crop button uses the app's own icon.
            cropOptions.borderLineColor = Color.parseColor("#ffcc00");
            cropOptions.guidelinesColor = Color.parseColor("#ffcc00");
            cropOptions.borderCornerColor = Color.parseColor("#ffcc00");
            cropOptions.cropMenuCropButtonIcon = R.drawable.bg_ic_collect;
            cropOptions.validate();
            cropOptions.validate();
            Intent intent = new Intent();
            intent.setClass(PhotoEditeActivity.this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            // These keys, placed inside the bundle stored under CROP_IMAGE_EXTRA_BUNDLE, are the
            // extras the cropper reads for its source image and options.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            // The cropper's request code sends its result to the crop branch of onActivityResult,
            // where the cropped file replaces sourceBitmap.
            PhotoEditeActivity.this.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            Toast.makeText(PhotoEditeActivity.this, "Crop is ready", Toast.LENGTH_SHORT).show();

        }
    }
}
