/*
 * Answers MediaStore image queries from the files on external storage and records inserts in a
 * static list. query walks the storage tree and keeps .jpg and .png files. It can filter them by
 * parent-folder name, and it fills each requested column from the file. install registers the
 * provider and clears the recorded inserts, so it belongs at the start of each test.
 */
package app.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the media provider: lists the image files on the emulated storage and
 * accepts gallery inserts.
 */
public class TestMediaProvider extends ContentProvider {
    /**
     * Static, so it outlives any single provider instance; install clears it.
     */
    public static List<ContentValues> inserted = new ArrayList<>();

    public static void install() {
        inserted.clear();
        Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] columns = projection;
        // Like the provider since Android 10, which takes only plain column names.
        for (String column : columns) {
            // For example, the column "DISTINCT bucket_display_name" throws here.
            if (column.startsWith("DISTINCT ")) throw new IllegalArgumentException("Invalid column " + column);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        for (File file : files) {
            String bucket = file.getParentFile().getName();
            // Any non-null selection is taken as a match of the folder name against args[0]; the
            // selection text itself is not parsed.
            if (selection != null && !bucket.equals(args[0])) continue;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.Images.Media.DATA: row[i] = file.getPath(); break;
                    case MediaStore.Images.Media.DATE_TAKEN: row[i] = file.lastModified(); break;
                    // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so a lastModified
                    // of 1500000 gives 1500.
                    case MediaStore.Images.Media.DATE_ADDED: row[i] = file.lastModified() / 1000; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = bucket; break;
                    // Every other column gets the hash of the folder name, so all files in one
                    // folder share that value.
                    default: row[i] = bucket.hashCode();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory, which ends that branch.
        if (children == null) return;
        // matches needs the whole name to fit the pattern, and the extensions are lowercase, so
        // photo.JPG is skipped.
        for (File child : children) {
            if (child.isDirectory()) collect(child, out);
            else if (child.getName().matches(".*\\.(jpg|png)")) out.add(child);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted.add(values);
        // Ids count up with the list size: the first insert returns id 1, the second id 2.
        return ContentUris.withAppendedId(uri, inserted.size());
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes and updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
