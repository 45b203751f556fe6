/*
 * Checks that the photo picker lists the images it finds on external storage newest first, adds a
 * leading "Recent" row and one row per folder, and opens the tapped image in PhotoEditeActivity.
 * setUp installs TestMediaProvider and writes two small PNGs in different folders with set
 * modification times. Each test then builds the activity and reads its grid and folder adapters
 * directly.
 */
package com.ixtador.wa.star.photoeffect.uis.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.choose.model.Image;
import app.media.TestMediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoosePhotoActivityTest {
    /**
     * Images written by setUp; newer gets the later time (2,000,000 ms against 1,000,000 ms), so
     * it is expected at grid position 0.
     */
    File older, newer;

    @Before
    public void setUp() throws Exception {
        // Runs before any file is written and before either test builds the activity.
        TestMediaProvider.install();
        older = writeImage("DCIM/Camera/old.png", 1000000L);
        newer = writeImage("Pictures/Shots/new.png", 2000000L);
    }

    /**
     * Writes a 40x40 gray PNG at path under the external storage root, creating missing folders,
     * and gives it a last-modified time of time milliseconds so tests control the order.
     */
    static File writeImage(String path, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Set after the stream is closed, because writing the file would otherwise leave the write
        // time as its modification time.
        file.setLastModified(time);
        return file;
    }

    @Test
    public void listsImagesNewestFirstByFolderAndOpensThePickedOneInTheEditor() {
        ChoosePhotoActivity activity = Robolectric.buildActivity(ChoosePhotoActivity.class).setup().get();
        assertEquals(2, activity.imageGrid.getAdapter().getCount());
        assertEquals(newer.getPath(), ((Image) activity.imageGrid.getAdapter().getItem(0)).path);
        // "Recent" first, then one row per folder.
        assertEquals(3, activity.folderList.getAdapter().getCount());

        // Row 2 is the second folder row after Recent; clicking it filters the grid to that
        // folder's single image, whose path is recorded rather than assumed.
        activity.folderList.getAdapter().getView(2, null, activity.folderList).findViewById(com.ixtador.wa.star.R.id.linearItemFolder).performClick();
        assertEquals(1, activity.imageGrid.getAdapter().getCount());
        String folderImage = ((Image) activity.imageGrid.getAdapter().getItem(0)).path;

        // Tapping position 0 should start PhotoEditeActivity with that image's path in the
        // "pathImage" extra.
        activity.imageGrid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(folderImage, next.getStringExtra("pathImage"));
    }

    @Test
    public void aFolderWithTwoImagesIsListedOnce() throws Exception {
        // A third image in DCIM/Camera, the same folder as old.png, so the folder list must still
        // count 3: Recent plus two folders, not one row per file.
        writeImage("DCIM/Camera/older.png", 500000L);
        ChoosePhotoActivity activity = Robolectric.buildActivity(ChoosePhotoActivity.class).setup().get();
        assertEquals(3, activity.folderList.getAdapter().getCount());
    }
}
