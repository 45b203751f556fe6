/*
 * Answers WhatsApp's content queries from the in-memory pack list. Each query and file open first
 * calls StickerPackRegistry.init, because nothing else in the provider loads the packs, and init
 * returns at once after the first load. query builds MatrixCursors row by row. openAssetFile
 * checks the requested name against the pack's own file names before opening it read-only. The
 * write operations all throw.
 */
package ad.manager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import sticker.model.Sticker;
import sticker.model.StickerPack;

/**
 * Serves the packs of StickerPackRegistry to WhatsApp under <package>.stickercontentprovider:
 * metadata (all packs) and metadata/<identifier>, stickers/<identifier>, and the pack's tray and
 * sticker files as stickers_asset/<identifier>/<file name>.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * The column order must match the Object[] built for each row in query. MatrixCursor.addRow
     * throws if a row's length differs from the column count, which is 13 here.
     */
    public static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};

    @Override
    public boolean onCreate() {
        // Returns true without loading anything, because the packs are loaded lazily on the first
        // query or open.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StickerPackRegistry.init(getContext());
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("metadata")) {
            MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
            for (StickerPack pack : StickerPackRegistry.packs) {
                // With one segment every pack is listed. With an identifier only the matching pack
                // is listed, so an unknown identifier yields an empty cursor, not an error.
                // Segments after the second are ignored.
                if (path.size() == 1 || pack.identifier.equals(path.get(1))) {
                    // The icon column carries only the tray file's name. WhatsApp then asks for
                    // stickers_asset/<identifier>/<name>, and openAssetFile resolves that inside
                    // the pack folder. Both app links are empty, image_data_version is fixed at
                    // "1", and both flags are 0.
                    cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, new File(pack.trayImageFile).getName(), "", "",
                            pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, "1", 0, 0});
                }
            }
            return cursor;
        } else if (path.get(0).equals("stickers") && path.size() == 2) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            // An unknown identifier leaves pack null and returns an empty cursor.
            StickerPack pack = StickerPackRegistry.getStickerPack(path.get(1));
            if (pack != null) {
                for (Sticker sticker : pack.stickers) {
                    // The emojis are joined into one comma-separated string, so two emojis a and b
                    // give "a,b".
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    /**
     * Opens only the pack's own tray or sticker files, from its folder.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        StickerPackRegistry.init(getContext());
        List<String> path = uri.getPathSegments();
        // Anything other than exactly stickers_asset/<identifier>/<name> leaves pack null and ends
        // in FileNotFoundException.
        StickerPack pack = path.size() == 3 && path.get(0).equals("stickers_asset") ? StickerPackRegistry.getStickerPack(path.get(1)) : null;
        if (pack != null) {
            String name = path.get(2);
            // The requested name must equal the tray file's name or some sticker's imageFileName.
            // The |= lets the loop finish, but any single match is enough.
            boolean found = name.equals(new File(pack.trayImageFile).getName());
            for (Sticker sticker : pack.stickers) {
                found |= name.equals(sticker.imageFileName);
            }
            if (found) {
                File file = new File(pack.getFolder(getContext()), name);
                // Offset 0 with UNKNOWN_LENGTH exposes the whole file, and the descriptor is
                // read-only whatever mode the caller asked for.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Pack data changes only through the app itself, so insert, delete and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
