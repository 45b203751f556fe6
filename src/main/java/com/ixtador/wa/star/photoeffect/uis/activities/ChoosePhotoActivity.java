/*
 * Lets the user pick a photo from the device's MediaStore images. onCreate loads every image into
 * a grid and lists the folders: "Recent" first, then each distinct bucket name. Tapping an image
 * opens PhotoEditeActivity with its path under "pathImage", and a long press opens
 * ShowImageActivity with it under "path". Either action disables the grid until onResume enables
 * it again, so a second tap cannot start another screen meanwhile. Back always returns to
 * MainActivity.
 */
package com.ixtador.wa.star.photoeffect.uis.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.helpers.SettingsPrefs;
import app.choose.adapter.FolderAdapter;
import app.choose.adapter.ImageAdapter;
import app.choose.sort.DateDescComparator;
import app.choose.model.Folder;
import app.choose.model.Image;

import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Passes itself to FolderAdapter as the folder selection listener.
 */
public class ChoosePhotoActivity extends AppCompatActivity implements FolderAdapter.FolderSelectListener {

    public List<Image> imageItems;
    public GridView imageGrid;
    public ListView folderList;
    public List<Folder> folders;
    public ImageAdapter imageAdapter;
    public FolderAdapter folderAdapter;
    public String currentPath;
    /**
     * Static, so the last long-pressed path is shared by every instance and outlives this
     * activity.
     */
    public static String selectedPath;
    /**
     * Grows by one for each row loadAllImages reads; nothing here resets it, so repeated calls add
     * to the total.
     */
    public int imageCount = 0;
    public SettingsPrefs themeManager;


    public void applyStatusBarColor(int colorRes) {
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorRes));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeManager = new SettingsPrefs(this);
        int statusBarColorRes;
        if (themeManager.getNightMode()) {
            // The theme is chosen before super.onCreate and setContentView so the inflated views
            // use it.
            setTheme(R.style.darktheme);
            statusBarColorRes = R.color.stetusbar;
        } else {
            setTheme(R.style.AppTheme);
            statusBarColorRes = R.color.white;
        }
        applyStatusBarColor(statusBarColorRes);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photo);
        folderList = findViewById(R.id.listViewFolder);
        imageGrid = findViewById(R.id.gridViewImage);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        folders = new ArrayList<>();
        imageItems = new ArrayList<>();
        // Replaces the empty list created just above with the query result.
        imageItems = loadAllImages();
        imageAdapter = new ImageAdapter(this, imageItems);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();


        imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPath = imageItems.get(position).path;
                // Blocks further grid input until onResume runs after returning from the viewer.
                imageGrid.setEnabled(false);
                Intent intent = new Intent(ChoosePhotoActivity.this, ShowImageActivity.class);
                intent.putExtra("path", selectedPath);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_zoom_in_dialog_image, R.anim.animation_fade_out);

                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = imageItems.get(position);
                imageGrid.setEnabled(false);
                currentPath = image.path;
                Intent intent = new Intent(ChoosePhotoActivity.this, PhotoEditeActivity.class);
                intent.putExtra("pathImage", currentPath);
                startActivity(intent);
            }

        });

//-----------------------------------------create list folder-----------------
        List<Folder> listItems = new ArrayList<Folder>();
        // Fixed first entry, ahead of every bucket name.
        listItems.add(new Folder("Recent", ""));
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Newer providers reject a DISTINCT column, so a bucket name already listed is skipped here.
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.BUCKET_ID};
        Set<String> listedNames = new HashSet<>();
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String folderName = cursor.getString(0);
                // HashSet.add returns false for a name already seen, so each bucket is listed
                // once, in first-seen order; a null name is also kept only once.
                if (!listedNames.add(folderName)) continue;
                listItems.add(new Folder(folderName, ""));
                Log.e("TAG", "hehe" + folderName);
            }
            cursor.close();
        }


        folders = listItems;
        folderAdapter = new FolderAdapter(this, R.layout.item_folder_activity_choose_photo, folders, this);
        folderList.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();
        for (int j = 0; j < folderList.getChildCount(); j++)
            folderList.getChildAt(j).setBackgroundResource(R.color.colorRed);

        Toast.makeText(this, "Hold image to review image", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads DATE_TAKEN and file path for all external images. The query orders by DATE_ADDED, but
     * the final order comes from sorting with DateDescComparator.INSTANCE. Every entry gets an
     * empty first field.
     */
    public List loadAllImages() {
        List<Image> allImages = new ArrayList<Image>();
        String[] projection = new String[]{
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED);

        while (cursor.moveToNext()) {
            // Get date
            Long date = cursor.getLong(0);
            // Get Path
            String path = cursor.getString(1);
            allImages.add(new Image("", date, path));
            imageCount++;
        }
        cursor.close();
        Collections.sort(allImages, DateDescComparator.INSTANCE);
        return allImages;
    }

    /**
     * Returns paths of images whose bucket display name equals folderName, newest added first.
     * Rows whose file no longer exists on disk are dropped. The date is 0 for every entry. A null
     * cursor gives an empty list.
     */
    public List<Image> loadFolderImages(String folderName, Context context) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String FILE_PATH_COLUMN = MediaStore.Images.Media.DATA;
        String[] projection = {FILE_PATH_COLUMN};
        List<Image> imageList = new ArrayList<Image>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor =  contentResolver.query(uri, projection, "bucket_display_name =?", new String[]{folderName}, "date_added DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The column index is looked up by name rather than assumed to be 0.
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                if (new File(path).exists() && !imageList.contains(path)) {
                    imageList.add(new Image("", 0L, path));
                }
            }
            cursor.close();
        }

        return imageList;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and finish
        // then drops this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the grid that the click handlers disabled, so it responds again on return.
        imageGrid.setEnabled(true);
    }
}
