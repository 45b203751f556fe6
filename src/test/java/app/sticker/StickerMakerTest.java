/*
 * Drives the sticker-pack feature end to end under Robolectric: the dashboard's create-pack
 * dialog, search, row previews, the details screen's pick, crop and edit chain, the eraser, the
 * editor's text, emoji and decoration tools, deletion, the sticker content provider's queries and
 * the download of packs described as JSON. Every test shares the static StickerPackRegistry, so
 * setUp empties it and clears its loaded flag before each one. The helpers chain activities the
 * same way each time: they take each started Intent from the shadow, build the target activity
 * with it, then pass its result code and Intent back through receiveResult. Work that is not done
 * within one looper turn is awaited by idleUntil, which polls a condition while draining the main
 * looper.
 */
package app.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.CreateOwnStickerActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.DashboardActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;
import com.ixtador.wa.star.Sticker.ImageEraser.ImageEraserActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import ad.manager.StickerPackRegistry;
import app.sticker.adapters.PackViewHolder;
import app.sticker.adapters.StickerViewHolder;
import app.sticker.creator.StickerPackListFragment;
import sticker.model.StickerPack;

/**
 * Native graphics mode makes Bitmap compress, decode and getPixel work on real pixels, which the
 * 512-pixel size and transparency assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerMakerTest {
    Activity app;

    @Before
    public void setUp() {
        // The registry is static and would carry packs from one test into the next; resetting
        // loaded is what makes the next activity read packs from storage again, as the restart
        // test relies on.
        StickerPackRegistry.packs.clear();
        StickerPackRegistry.loaded = false;
        // Fresco holds one initialisation for the whole process, so only the first test that runs
        // performs it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Checks done up to 200 times, sleeping 10 ms and draining the main looper between checks, so
     * other threads get about two seconds and their posted callbacks run; the loop stops early
     * once done is true, and the final assertTrue fails the test if it never became true.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Writes a 200×100 bitmap filled with one colour into the app cache directory and returns its
     * file Uri; a name ending in .jpg is written as JPEG, which has no alpha, and any other name
     * as PNG, both at quality 100. Reusing a name overwrites the earlier file.
     */
    static Uri imageFile(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    static StickerPackListFragment myPacks(DashboardActivity activity) {
        // The cast fails if pager position 0 holds a fragment of another type.
        return (StickerPackListFragment) activity.pagerAdapter.getItem(0);
    }

    /**
     * Puts a pack straight into the registry list, skipping the create dialog; the identifier is
     * the name plus "-id", so addPack("Cats") gives "Cats-id".
     */
    static StickerPack addPack(String name) {
        StickerPack pack = new StickerPack(name + "-id", name, "Me", Uri.parse("android.resource://com.ixtador.wa.star/" + R.raw.ic_tray_icon),
                "", "", "", "", RuntimeEnvironment.getApplication(), false);
        StickerPackRegistry.packs.add(pack);
        return pack;
    }

    /**
     * Clicks the create button in the pack list and idles so the dialog is shown, then returns the
     * most recent AlertDialog Robolectric recorded.
     */
    static AlertDialog openCreateDialog(DashboardActivity activity) {
        myPacks(activity).getView().findViewById(R.id.fabCreatePack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Confirms the dialog with name "Cats" and publisher "Ann" and returns the Intent the
     * dashboard started next, which is null if nothing was started.
     */
    static Intent createPack(DashboardActivity activity) {
        AlertDialog dialog = openCreateDialog(activity);
        // The dialog's custom view is a LinearLayout whose child 0 is the name field and child 1
        // the publisher field; the empty-name test relies on the same order.
        LinearLayout inputs = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) inputs.getChildAt(0)).setText("Cats");
        ((EditText) inputs.getChildAt(1)).setText("Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks save and waits up to about two seconds for the editor to finish, so that its result
     * code and Intent can be read by the caller afterwards.
     */
    static void saveSticker(final CreateOwnStickerActivity editor) throws Exception {
        editor.findViewById(R.id.btn_save).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return editor.isFinishing();
            }
        });
    }

    /**
     * Picks an image of the colour, crops it and saves it in the editor: a new sticker of the open pack.
     */
    static void addSticker(StickerPackDetailsActivity details, int color) throws Exception {
        details.findViewById(R.id.add_sticker).performClick();
        // The add button must start a content picker; its Intent is taken from the shadow so that
        // exact Intent can be answered with receiveResult.
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with the file Uri of a fresh 200×100 PNG, after which details is
        // expected to start the cropper.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageFile("picked.png", color)));

        Intent crop = shadowOf(details).getNextStartedActivity();
        // The cropper runs as a real activity built from the crop Intent; clicking its crop action
        // sets its result, which is handed back to details unchanged.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.cropper_crop).performClick();
        shadowOf(details).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // After the crop result, details must open the sticker editor.
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(CreateOwnStickerActivity.class.getName(), edit.getComponent().getClassName());
        CreateOwnStickerActivity editor = Robolectric.buildActivity(CreateOwnStickerActivity.class, edit).setup().visible().get();
        saveSticker(editor);
        // Passing the editor's result back to details is the step that adds the sticker to the
        // open pack.
        shadowOf(details).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void createdPackIsListedAndSurvivesRestart() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        // Creating a pack must open its details screen, carrying the pack identifier in the
        // "sticker_pack" extra, and write a tray image file.
        Intent details = createPack(controller.get());
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(new File(StickerPackRegistry.getStickerPack(details.getStringExtra("sticker_pack")).trayImageFile).isFile());
        // The first dashboard is fully torn down before the registry is emptied for the restart.
        controller.pause().stop().destroy();

        // A new process reads the packs back from storage.
        StickerPackRegistry.packs.clear();
        StickerPackRegistry.loaded = false;
        DashboardActivity restarted = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Idling after setup lets the list bind its rows so findViewHolderForAdapterPosition can
        // return row 0; the publisher is shown with a "by " prefix.
        shadowOf(Looper.getMainLooper()).idle();
        PackViewHolder row = (PackViewHolder) myPacks(restarted).recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Cats", row.titleView.getText().toString());
        assertEquals("by Ann", row.publisherView.getText().toString());
    }

    @Test
    public void emptyPackNameIsRefused() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AlertDialog dialog = openCreateDialog(activity);
        LinearLayout inputs = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) inputs.getChildAt(1)).setText("Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A refused entry keeps the dialog open, sets an error on the name field and registers
        // nothing.
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) inputs.getChildAt(0)).getError());
        assertTrue(StickerPackRegistry.packs.isEmpty());
    }

    @Test
    public void searchFiltersThePackList() throws Exception {
        addPack("Cats");
        addPack("Dogs");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final StickerPackListFragment list = myPacks(activity);
        // Both packs are listed before filtering.
        assertEquals(2, list.adapter.getItemCount());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.ic_menu_search).getActionView();
        // The query "DOG" differs in case from "Dogs", so the match must ignore case; false means
        // the query is not submitted, so filtering must follow the text change alone.
        search.setQuery("DOG", false);
        // The count is polled because the filter result may arrive after later looper turns.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getItemCount() == 1;
            }
        });
        assertEquals("Dogs", list.adapter.filteredPacks.get(0).title);
    }

    /**
     * Runs at a screen width of 200dp; with one sticker in the pack, the row must hold exactly one
     * preview view.
     */
    @Test
    @Config(qualifiers = "w200dp")
    public void rowTooNarrowForTwoPreviewsShowsOne() throws Exception {
        // Gives the pack one sticker made from a green PNG, at position 0, before the dashboard is
        // built.
        addPack("Cats").addSticker(imageFile("s.png", Color.GREEN), RuntimeEnvironment.getApplication(), 0);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PackViewHolder row = (PackViewHolder) myPacks(activity).recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(1, row.previewContainer.getChildCount());
    }

    @Test
    public void interruptedPermissionRequestIsACancel() {
        StickerPackListFragment list = myPacks(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        // Empty permission and result arrays, which the platform delivers when a request is
        // interrupted, must be handled as a refusal for both request codes 1 and 2: no exception
        // and no pack created.
        list.onRequestPermissionsResult(1, new String[0], new int[0]);
        list.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertTrue(StickerPackRegistry.packs.isEmpty());
    }

    @Test
    public void pickedCroppedAndSavedImageBecomesA512Sticker() throws Exception {
        StickerPack pack = addPack("Cats");
        // Details finds the pack by the identifier in the "sticker_pack" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("sticker_pack", pack.identifier);
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().get();
        addSticker(details, Color.BLUE);

        assertEquals(1, pack.stickers.size());
        Bitmap sticker = BitmapFactory.decodeStream(new java.io.FileInputStream(pack.getSticker(0).localUri.getPath()));
        // The source image is 200×100, yet the saved sticker must be 512 pixels on each side.
        assertEquals(512, sticker.getWidth());
        assertEquals(512, sticker.getHeight());
        // The webp is lossy: the middle is still blue.
        assertTrue(Color.blue(sticker.getPixel(256, 256)) > 250 && Color.red(sticker.getPixel(256, 256)) < 5);
        // Idling lets the sticker list rebind so the new sticker has a view holder at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(details.stickersRecyclerView.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void erasedPartOfAJpegIsTransparentInTheSavedSticker() throws Exception {
        // The editor reads its image from the "resultUri" extra as a Uri string; a JPEG is used
        // because it has no alpha, so any transparency in the result must come from the eraser.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateOwnStickerActivity.class).putExtra("resultUri", imageFile("photo.jpg", Color.BLUE).toString());
        CreateOwnStickerActivity editor = Robolectric.buildActivity(CreateOwnStickerActivity.class, edit).setup().visible().get();
        editor.findViewById(R.id.btn_eraser).performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        ImageEraserActivity eraser = Robolectric.buildActivity(ImageEraserActivity.class, erase).setup().visible().get();
        View image = eraser.imageView;
        // A down and an up at the centre of the image view, with event times and meta state 0,
        // must erase the centre of the image.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, image.getWidth() / 2f, image.getHeight() / 2f, 0));
        eraser.findViewById(R.id.btn_save).performClick();
        // The eraser's result goes back to the editor before saving, so the saved sticker holds
        // the erased image.
        shadowOf(editor).receiveResult(erase, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());
        saveSticker(editor);
        // The saved file is the data Uri of the editor's result Intent; its centre pixel must have
        // alpha 0.
        Bitmap sticker = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getData().getPath());
        assertEquals(0, Color.alpha(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)));
    }

    @Test
    public void providerServesACreatedPackToWhatsApp() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Intent open = createPack(dashboard);
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().get();
        addSticker(details, Color.BLUE);
        addSticker(details, Color.GREEN);
        // The details activity's own pack object is used, so identifiers and file names match what
        // it saved.
        StickerPack pack = details.stickerPack;

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://com.ixtador.wa.star.stickercontentprovider/";
        // Only the first metadata row is checked, and it must be the pack created here.
        Cursor packs = resolver.query(Uri.parse(base + "metadata"), null, null, null, null);
        assertTrue(packs.moveToFirst());
        assertEquals(pack.identifier, packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals("Cats", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("Ann", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));

        Cursor stickers = resolver.query(Uri.parse(base + "stickers/" + pack.identifier), null, null, null, null);
        assertEquals(2, stickers.getCount());
        // Rows must come in the pack's sticker order, compared by file name.
        for (int i = 0; stickers.moveToNext(); i++) {
            assertEquals(pack.getSticker(i).imageFileName, stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        }
        String file = pack.getSticker(1).imageFileName;
        // The asset stream for the second sticker must equal, byte for byte, that file in the
        // pack's folder.
        byte[] served = IOUtils.toByteArray(resolver.openInputStream(Uri.parse(base + "stickers_asset/" + pack.identifier + "/" + file)));
        assertArrayEquals(FileUtils.readFileToByteArray(new File(pack.getFolder(details), file)), served);
    }

    @Test
    public void editorAddsTextInAFontEmojiAndDecoration() throws Exception {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateOwnStickerActivity.class).putExtra("resultUri", imageFile("c.png", Color.BLUE).toString());
        CreateOwnStickerActivity editor = Robolectric.buildActivity(CreateOwnStickerActivity.class, edit).setup().visible().get();
        // Counts the editor's canvas children first; each of the three tools below must add
        // exactly one view, hence views + 3 at the end.
        int views = editor.photoEditorView.getChildCount();

        editor.findViewById(R.id.btn_text).performClick();
        AlertDialog text = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the dialog's font list lay out its rows before the first one is clicked;
        // that row must select the oblique monospace font asset.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) text.findViewById(R.id.fontList)).getChildAt(0).performClick();
        assertEquals("fonts/DejaVuSansMono-Oblique.ttf", editor.selectedFont);
        // Text typed into the editor's preview field is what confirming the dialog adds.
        editor.previewText.setText("Hi");
        text.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.btn_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The emoji picker is a DialogFragment added under the tag "emoji"; its first emoji is
        // clicked.
        DialogFragment emoji = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("emoji");
        ((RecyclerView) emoji.getDialog().findViewById(R.id.rvEmoji)).getChildAt(0).performClick();

        editor.findViewById(R.id.btn_decorate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The decoration picker is the latest dialog; the first child of its content root is a
        // RecyclerView whose first item is clicked.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((RecyclerView) sheet.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 3, editor.photoEditorView.getChildCount());
    }

    @Test
    public void deleteRemovesStickerAndPack() throws Exception {
        StickerPack pack = addPack("Cats");
        pack.addSticker(imageFile("s.png", Color.GREEN), RuntimeEnvironment.getApplication(), 0);
        // The file path is kept so its removal from disk can be checked after the sticker is
        // deleted.
        File stickerFile = new File(pack.getSticker(0).localUri.getPath());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("sticker_pack", pack.identifier);
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        StickerViewHolder cell = (StickerViewHolder) details.stickersRecyclerView.findViewHolderForAdapterPosition(0);
        // Deleting a sticker asks for confirmation; clicking btn_yes must remove it from the pack
        // and delete its file.
        cell.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(pack.stickers.isEmpty());
        assertFalse(stickerFile.exists());

        // Deleting the whole pack from the menu and confirming must unregister it, remove the
        // folder that held its tray image and finish the screen.
        shadowOf(details).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StickerPackRegistry.getStickerPack(pack.identifier));
        assertFalse(new File(pack.trayImageFile).getParentFile().exists());
        assertTrue(details.isFinishing());
    }

    @Test
    public void downloadEndsWhenTheLastStickerFailsOrNoneIsListed() throws Exception {
        // Two cases: no stickers listed, and one sticker a.webp whose fetch is expected to fail;
        // in both the progress dialog must close.
        for (String stickers : new String[]{"[]", "[{\"imageFileName\":\"a.webp\"}]"}) {
            StickerPackRegistry.packs.clear();
            // The tray is the file Uri of a yellow PNG, so it can be fetched without a network.
            String json = "{\"identifier\":\"dl\",\"name\":\"Web\",\"publisher\":\"Net\",\"trayImageFile\":\"" + imageFile("tray.png", Color.YELLOW) + "\",\"stickers\":" + stickers + "}";
            // The pack description goes to details as JSON in the "DetailStickersList" extra, with
            // identifier dl.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("DetailStickersList", json);
            final StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().get();
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !details.progressDialog.isShowing();
                }
            });
            // Stickers added from now on go to the registered pack.
            assertSame(StickerPackRegistry.getStickerPack("dl"), details.stickerPack);
            // The progress bar must be gone as well once the download has ended.
            assertEquals(View.GONE, details.progressBar.getVisibility());
        }
    }

    @Test
    public void defaultPackDownloadsFromTheTrayUrlAndFailsQuietly() throws Exception {
        final String json = "{\"identifier\":\"dl\",\"name\":\"Web\",\"publisher\":\"Net\",\"trayImageFile\":\"" + imageFile("tray.png", Color.YELLOW) + "\",\"stickers\":[]}";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("DetailStickersList", json);
        Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StickerPackRegistry.getStickerPack("dl") != null;
            }
        });
        // A pack downloaded this way is registered as a default pack.
        assertTrue(StickerPackRegistry.getStickerPack("dl").isDefault);

        // A tray that cannot be fetched registers nothing.
        Intent failing = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class)
                .putExtra("DetailStickersList", json.replace("dl", "gone").replace("file:", "missing:"));
        Robolectric.buildActivity(StickerPackDetailsActivity.class, failing).setup();
        // The failure has no visible sign to wait for, so a fixed 200 ms sleep and an idle give
        // the download time to end before checking that no pack "gone" was registered.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StickerPackRegistry.getStickerPack("gone"));
    }
}
