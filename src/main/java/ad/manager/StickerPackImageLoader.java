/*
 * load lists a pack's .webp files in <filesDir>/<identifier> as file Uris, in the order listFiles
 * returns them, and returns an empty list when the folder is missing. isWhitelisted sends
 * WhatsApp's whitelist provider this app's sticker authority and the pack identifier, and reads
 * the reply's result column.
 */
package ad.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a pack's sticker files, and asks WhatsApp whether it already added the pack.
 */
public class StickerPackImageLoader {
    public static final String WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    public static List<Uri> load(Context context, String identifier) {
        List<Uri> images = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), identifier).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".webp")) {
                    images.add(Uri.fromFile(file));
                }
            }
        }
        return images;
    }

    /**
     * True when WhatsApp reports the pack as added. Without WhatsApp this is false.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        // Checking that the authority resolves first avoids querying a provider that is not
        // installed.
        if (context.getPackageManager().resolveContentProvider(WHITELIST_AUTHORITY, PackageManager.GET_META_DATA) == null) {
            return false;
        }
        Uri uri = new Uri.Builder().scheme("content").authority(WHITELIST_AUTHORITY).appendPath("is_whitelisted")
                .appendQueryParameter("authority", context.getPackageName() + ".stickercontentprovider")
                .appendQueryParameter("identifier", identifier).build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        // Only a first row whose result column is exactly 1 counts. An empty cursor gives false,
        // and a cursor without a result column makes getColumnIndexOrThrow throw.
        boolean added = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        cursor.close();
        return added;
    }
}
