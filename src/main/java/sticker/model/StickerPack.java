/*
 * Holds a sticker pack's metadata and its list of Sticker entries, and writes the pack's image
 * files. The constructor and addSticker both go through writeImage, which decodes a content Uri,
 * fits it into a transparent square and compresses it into the folder returned by getFolder.
 * Removing a sticker takes it out of the list and deletes its file.
 */
package sticker.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One sticker pack. Its tray image and stickers live in the app's files dir under identifier/.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String title;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public boolean isWhitelisted;
    public boolean isDefault;
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * Marked transient, so Java serialization and Gson's default rules skip it.
     */
    public transient List<Uri> images;

    /**
     * The tray image is copied into the pack's folder as a 96x96 PNG.
     */
    public StickerPack(String identifier, String name, String publisher, Uri trayImage, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context, boolean isDefault) {
        this.identifier = identifier;
        this.name = name;
        this.title = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.isDefault = isDefault;
        File tray = new File(getFolder(context), "tray.png");
        // The path is stored even when the write below fails, so it can name a file that does not
        // exist.
        this.trayImageFile = tray.getAbsolutePath();
        try {
            writeImage(context, trayImage, tray, 96, Bitmap.CompressFormat.PNG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File getFolder(Context context) {
        File folder = new File(context.getFilesDir(), identifier);
        // Creates the folder on every call when it is missing; the result of mkdirs is not
        // checked.
        folder.mkdirs();
        return folder;
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Decodes the image and stores it in the pack's folder as a 512x512 webp sticker at index, or
     * at the end when index is past it.
     */
    public void addSticker(Uri uri, Context context, int index) {
        // A random name keeps stickers from overwriting each other in the shared folder.
        String fileName = UUID.randomUUID().toString() + ".webp";
        File file = new File(getFolder(context), fileName);
        try {
            writeImage(context, uri, file, 512, Bitmap.CompressFormat.WEBP);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed write the list is left unchanged.
            return;
        }
        Sticker sticker = new Sticker(fileName, Uri.fromFile(file), new ArrayList<String>());
        sticker.localSize = file.length();
        // With 3 stickers, index 10 is clamped to position 3. A negative index still makes add
        // throw.
        stickers.add(Math.min(index, stickers.size()), sticker);
    }

    public void removeSticker(int index, Sticker sticker) {
        // Removal matches the given sticker by equals.
        stickers.remove(sticker);
        if (sticker.localUri != null) {
            new File(sticker.localUri.getPath()).delete();
        }
    }

    public Uri getIconUri() {
        return getTrayImageUri();
    }

    public Uri getTrayImageUri() {
        return Uri.fromFile(new File(trayImageFile));
    }

    /**
     * Fits the image, centred, into a transparent square of size x size and writes it to file.
     */
    public static void writeImage(Context context, Uri uri, File file, int size, Bitmap.CompressFormat format) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // An undecodable stream gives null here, so the width call below throws, and both callers
        // catch that exception.
        Bitmap source = BitmapFactory.decodeStream(in);
        in.close();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The smaller ratio keeps the whole image inside the square. For example, 1024x512 into
        // 512 gives scale 0.5, w 512, h 256 and the rect (0, 128, 512, 384), which leaves
        // transparent bands above and below. Smaller images are scaled up the same way.
        float scale = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        int w = Math.round(source.getWidth() * scale);
        int h = Math.round(source.getHeight() * scale);
        new Canvas(out).drawBitmap(source, null, new Rect((size - w) / 2, (size - h) / 2, (size + w) / 2, (size + h) / 2), null);
        FileOutputStream os = new FileOutputStream(file);
        out.compress(format, 100, os);
        os.close();
    }
}
