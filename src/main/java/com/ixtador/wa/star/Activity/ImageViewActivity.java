/*
 * Shows the images from one folder under external storage in a pager, newest first, and lets the
 * user save, share, repost or edit the image on screen. loadImages reads the folder from the "url"
 * extra, fills imageItems and adds one ImageFragment per file through the shared pagerAdapter, so
 * page i shows imageItems.get(i). onCreate binds the buttons for the start page at
 * ViewerPosition.position, and the page listener rebinds them for each page selected later. Each
 * binding decodes the image and inserts a copy into MediaStore to get the uri used for sharing.
 * The adapter must exist before loadImages runs, since addImageFragment writes into it.
 */
package com.ixtador.wa.star.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import app.shared.ViewerPosition;
import app.helpers.ImageFragment;
import app.main.adapters.TabsPagerAdapter;
import app.model.ImageFile;
import app.toast.ToastHelper;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class ImageViewActivity extends AppCompatActivity {

    public ViewPager viewPager;

    public Button downloadButton;
    public Button shareImageButton;
    public Button repostButton;
    public Button editPhotoButton;
    /**
     * Its fragments and titles lists are appended in step, one entry per image.
     */
    public TabsPagerAdapter pagerAdapter;
    /**
     * Holds the bare file path of the image on screen; the download handler turns it back into a
     * File.
     */
    public Uri currentImageUri;
    /**
     * The order here matches the page order in the pager.
     */
    public ArrayList<ImageFile> imageItems = new ArrayList<>();

    /**
     * The path travels to the fragment under the "newKey" argument.
     */
    public void addImageFragment(String path, String name) {
        Bundle args = new Bundle();
        args.putString("newKey", path);
        Fragment fragment = new ImageFragment();
        fragment.setArguments(args);
        pagerAdapter.fragments.add(fragment);
        pagerAdapter.titles.add(name);
        pagerAdapter.notifyDataSetChanged();
        // ViewPager clamps an index past the end to the last page. With position 2, the first and
        // second calls land on pages 0 and 1, and from the third call on the pager stays on page
        // 2.
        viewPager.setCurrentItem(ViewerPosition.position);
    }

    public final void loadImages() {
        // The extra is appended directly to the storage root path, so it must carry its own
        // leading separator.
        String filePath = getIntent().getExtras().getString("url");
        File imageDir = new File(Environment.getExternalStorageDirectory().toString() + filePath);
        // If the path is not a directory, nothing is added and the "Empty" toast below is shown.
        if (imageDir.isDirectory()) {
            ArrayList<ImageFile> modelList = new ArrayList<>();
            File[] files = imageDir.listFiles();
            if (files != null) {
                // Sorts by modification time, newest first, so page 0 is the most recent file.
                Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File file : files) {
                    // The suffix test is case-sensitive, so a file named "A.JPG" is left out.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                        ImageFile model = new ImageFile();
                        model.name = file.getName();
                        Log.e("ImageViewActivity", "getItem: ".concat(String.valueOf(file.length())));
                        model.path = file.getAbsolutePath();
                        modelList.add(model);
                    }
                }
            }
            Log.e("ImageViewActivity", "## ## getItem: ".concat(String.valueOf(modelList.size())));
            imageItems.addAll(modelList);
        }
        try {
            if (imageItems.size() != 0) {
                for (int i = 0; i < imageItems.size(); i++) {
                    Log.e("ImageViewActivity", "loadImages: ".concat(String.valueOf(i)));
                    Log.e("ImageViewActivity", "loadImages: " + imageItems.get(i).path + "\n" + imageItems.get(i).name);
                    // Each image is added as a fragment in list order, keeping page indexes
                    // aligned with imageItems.
                    addImageFragment(imageItems.get(i).path, imageItems.get(i).name);
                }
            } else Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Log.e("ImageViewActivity", "onCreate: ");

        downloadButton = findViewById(R.id.image_Download);
        editPhotoButton = findViewById(R.id.edite_photo);
        repostButton = findViewById(R.id.re_post_image);
        shareImageButton = findViewById(R.id.share_image);

        Intent intent = getIntent();
        Object obj = intent.getExtras().get("state");
        // The "state" extra is parsed as an int and used directly as the download button's
        // visibility; a non-numeric value makes parseInt throw.
        int state = Integer.parseInt(obj.toString());
        downloadButton.setVisibility(state);

        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getApplicationContext(), viewPager);
        viewPager.setAdapter(pagerAdapter);

        // A failure here, such as a missing "url" extra, is only logged, and the pager keeps
        // whatever pages were already added.
        try {
            loadImages();
        } catch (Exception e) {
            Log.e("ImageViewActivity", "onCreateView: " + e.getMessage());

        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The buttons are rebound on every page change so they act on the page now shown.
                // The string form of a File is its plain path. currentImageUri therefore holds a
                // bare path with no scheme, which decodeFile and the download handler read back as
                // a path.
                currentImageUri = Uri.parse(String.valueOf(new File(imageItems.get(position).path)));

                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(currentImageUri));
                // Each page selection inserts a new MediaStore image titled "IMG_" plus the
                // current time. insertImage returns null when the insert fails, which leaves uri
                // null.
                String insertedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
                Uri uri = insertedUrl != null ? Uri.parse(insertedUrl) : null;

                // The lambdas capture this page's position and uri, so the buttons act on the page
                // that was just selected.
                repostButton.setOnClickListener(view -> {
                    Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                    whatsAppIntent.setType("image/*");
                    whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsAppIntent.setPackage("com.whatsapp");

                    try {
                        startActivity(whatsAppIntent);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper toastHelper = new ToastHelper(ImageViewActivity.this);
                        toastHelper.message = "Whatsapp hav not been installed.!";
                        toastHelper.iconDrawable = null;
                        // backgroundColor is static: the later RED assignment wins and stays in effect for
                        // every later ToastHelper.
                        ToastHelper.backgroundColor = Color.WHITE;
                        toastHelper.duration = Toast.LENGTH_SHORT;
                        ToastHelper.backgroundColor = Color.RED;
                        toastHelper.show();
                    }
                });
                editPhotoButton.setOnClickListener(v -> {
                    Intent editIntent = new Intent(ImageViewActivity.this, PhotoEditeActivity.class);
                    // The editor gets the file path, not the MediaStore uri.
                    editIntent.putExtra("pathImage", imageItems.get(position).path);
                    startActivity(editIntent);
                    overridePendingTransition(R.anim.anim_zoom_in_dialog_image, R.anim.animation_fade_out);
                });
                shareImageButton.setOnClickListener(v -> {
                    // A failed MediaStore insert leaves no uri to share, so the user gets a toast
                    // instead.
                    if (uri == null) {
                        Toast.makeText(ImageViewActivity.this, "Image not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("image/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sendIntent, "Share Image Using"));
                });
            }
        });

        // With no images loadImages has shown "Empty", and the screen stays without pages.
        if (imageItems.isEmpty()) return;
        // ViewerPosition.position must be a valid index into imageItems, or this throws
        // and the activity fails to open.
        currentImageUri = Uri.parse(String.valueOf(new File(imageItems.get(ViewerPosition.position).path)));

        ImageFile model = imageItems.get(ViewerPosition.position);
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(currentImageUri));
        // Same MediaStore insert as on page selection, done once for the start page.
        String insertedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);

        repostButton.setOnClickListener(v -> {
            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
            whatsAppIntent.setType("image/*");
            // With a null insertedUrl, the intent is sent with a null stream extra.
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, insertedUrl != null ? Uri.parse(insertedUrl) : null);
            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsAppIntent.setPackage("com.whatsapp");

            try {
                startActivity(whatsAppIntent);
            } catch (android.content.ActivityNotFoundException e) {
                ToastHelper toastHelper = new ToastHelper(ImageViewActivity.this);
                toastHelper.message = "Whatsapp hav not been installed.!";
                toastHelper.iconDrawable = null;
                ToastHelper.backgroundColor = Color.WHITE;
                toastHelper.duration = Toast.LENGTH_SHORT;
                ToastHelper.backgroundColor = Color.RED;
                toastHelper.show();
            }
        });

        editPhotoButton.setOnClickListener(v -> {
            Intent editIntent = new Intent(ImageViewActivity.this, PhotoEditeActivity.class);
            editIntent.putExtra("pathImage", model.path);
            startActivity(editIntent);
            overridePendingTransition(R.anim.anim_zoom_in_dialog_image, R.anim.animation_fade_out);
        });

        shareImageButton.setOnClickListener(view -> {
            if (insertedUrl == null) {
                Toast.makeText(ImageViewActivity.this, "Image not found", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(insertedUrl));
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "Share Image Using"));
        });

        downloadButton.setOnClickListener(v -> {
            // Rebuilding a File from the bare path reads the same file, and its name is kept for
            // the copy.
            File sourceFile = new File(currentImageUri.toString());
            String fileName = sourceFile.getName();
            String filePath = getIntent().getExtras().getString("filePath");
            File destDir = new File(Environment.getExternalStorageDirectory().toString() + filePath);
            // Output goes to the folder named by the "filePath" extra. The result of mkdirs is
            // ignored, so a folder that already exists is fine.
            destDir.mkdirs();

            try {
                // The copy goes into destDir and keeps the source file's name.
                FileUtils.copyFileToDirectory(sourceFile, destDir);

                // The copied file is scanned so it shows up in the gallery; it is announced as
                // image/jpeg whatever its suffix.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{destDir.toString() + "/" + fileName}, new String[]{"image/jpeg"}, null);
                Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                // The exception's message is shown to the user as is.
                Toast.makeText(ImageViewActivity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Consumes down, move and outside touches so the pager does not handle them
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        return true;
                    }
                    case MotionEvent.ACTION_OUTSIDE: {
                        return true;
                    }
                }
                // Other actions, such as up, return false and fall through to the pager's own
                // handling.
                return false;
            }
        });
    }

    /**
     * Only calls super; the pages are built once in onCreate and are not refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
