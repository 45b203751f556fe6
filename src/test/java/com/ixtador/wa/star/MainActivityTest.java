/*
 * Exercises the home screen under Robolectric. It covers the tiles and share button, the toolbar
 * position and Up target of the screens home opens, and the notification service setting. It also
 * covers the status preview rows, the menu, the rate prompt, the update install prompt, the
 * two-press exit, the night-mode switch and the launcher shortcuts. Each test builds MainActivity
 * fresh through start(), after the @Before step has granted storage permissions and cleared the
 * RateManager instance. Results are read from shadows: started activities and services, toasts,
 * dialogs and, for the rate prompt, the main looper's pending messages.
 */
package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.install.InstallState;
import com.ixtador.wa.star.Activity.EmojiActivity;
import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.Activity.SettingActivity;
import com.ixtador.wa.star.Activity.ShakeActivity;
import com.ixtador.wa.star.Activity.TaxtRepeaterActivity;
import com.ixtador.wa.star.Activity.TaxtRepeaterResultActivity;
import com.ixtador.wa.star.Activity.WhatsWeb;
import com.ixtador.wa.star.BusinessStatuses.BusinessMainActivity;
import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.Service.NotificationService;
import com.ixtador.wa.star.StatusSaver.StatusActivity;
import com.ixtador.wa.star.StatusSaver.StatusBussinessActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.DashboardActivity;
import com.ixtador.wa.star.StylishFont.StylishTextActivity;
import com.ixtador.wa.star.messaging.BubbleActivity;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;
import com.ixtador.wa.star.photoeffect.uis.activities.ChoosePhotoActivity;
import com.ixtador.wa.star.walkChat.WalkMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.helpers.ReviewPromptTask;
import app.helpers.RateManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so that a RateManager left from an earlier test is not reused.
        RateManager.instance = null;
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void everyTileOpensItsScreen() {
        MainActivity home = start();
        int[] tiles = {R.id.normal_status, R.id.business_status, R.id.photo_editer, R.id.direct_cat_wa,
                R.id.bubble_chat_home, R.id.whats_web, R.id.shak_to_open, R.id.text_repitar_hom,
                R.id.text_to_emoji, R.id.bule_text_hom, R.id.settings_hom, R.id.sticker_maker};
        Class<?>[] screens = {NoemalStatuses.class, BusinessMainActivity.class, ChoosePhotoActivity.class,
                MessageActivity.class, BubbleActivity.class, WhatsWeb.class, ShakeActivity.class,
                TaxtRepeaterActivity.class, EmojiActivity.class, StylishTextActivity.class,
                SettingActivity.class, DashboardActivity.class};
        // Tiles and screens are parallel arrays, and each click's started intent is consumed, so
        // the next tile's check sees only its own intent.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.share_friend).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must carry the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void repeaterEmojiAndDirectChatTilesOpenScreensWithTheToolbarOnTop() throws Exception {
        MainActivity home = start();
        for (int tile : new int[] {R.id.text_repitar_hom, R.id.text_to_emoji, R.id.direct_cat_wa}) {
            home.findViewById(tile).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            // The screen is built from the exact intent the tile started, with its class loaded by
            // name.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>)
                    Class.forName(open.getComponent().getClassName()), open).setup().get();
            int[] toolbar = new int[2];
            int[] content = new int[2];
            screen.findViewById(R.id.toolbar).getLocationInWindow(toolbar);
            screen.findViewById(android.R.id.content).getLocationInWindow(content);
            // In window coordinates the toolbar's top must equal the content area's top; the class
            // name is the failure message.
            assertEquals(open.getComponent().getClassName(), content[1], toolbar[1]);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    // The photo editor's native library loads once per JVM: in the sandbox its own tests use.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void upLeadsToTheScreenThatOpensEach() throws Exception {
        // A small real PNG is written for the photo editor's "pathImage" extra.
        File photo = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Class<?>[][] screenAndParent = {{NoemalStatuses.class, MainActivity.class},
                {BusinessMainActivity.class, MainActivity.class}, {TaxtRepeaterActivity.class, MainActivity.class},
                {TaxtRepeaterResultActivity.class, TaxtRepeaterActivity.class}, {EmojiActivity.class, MainActivity.class},
                {SettingActivity.class, MainActivity.class}, {MessageActivity.class, MainActivity.class},
                {BubbleActivity.class, MainActivity.class}, {WalkMainActivity.class, MainActivity.class},
                {ChoosePhotoActivity.class, MainActivity.class}, {PhotoEditeActivity.class, ChoosePhotoActivity.class},
                {StatusActivity.class, MainActivity.class}, {StatusBussinessActivity.class, MainActivity.class}};
        for (Class<?>[] pair : screenAndParent) {
            // Every screen gets both extras, "repeatedtext" and "pathImage", though only some
            // screens read them.
            Intent open = new Intent(app, pair[0]).putExtra("repeatedtext", "a").putExtra("pathImage", photo.getPath());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) pair[0], open).setup().get();
            // clickMenuItem returns true only when the Up item was handled.
            assertTrue(pair[0].getName(), shadowOf(screen).clickMenuItem(android.R.id.home));
            // The parent intent names the screen that Up leads to.
            assertEquals(pair[1].getName(), screen.getParentActivityIntent().getComponent().getClassName());
        }
    }

    @Test
    public void statusNotificationSettingStartsOrStopsItsService() {
        String service = NotificationService.class.getName();
        // With no stored setting, the first start starts NotificationService.
        start();
        assertTrue(services(true).contains(service));
        // commit() writes synchronously, so the next start already sees the setting off.
        app.getSharedPreferences("Com.Setting", 0).edit().putBoolean("mShowNotification", false).commit();
        start();
        // services drains the shadow's queue, so only the second start's services are looked at
        // here.
        assertFalse(services(true).contains(service));
        assertTrue(services(false).contains(service));
    }

    /** The services started (or stopped) since the last call. */
    private List<String> services(boolean started) {
        List<String> names = new ArrayList<>();
        // Each getNext call removes one intent, and the loop ends at the first null.
        for (Intent i; (i = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void previewRowsShowTheNewestStatusesAndOpenTheStatusScreen() throws Exception {
        MainActivity empty = start();
        // With no status files, both preview rows stay hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.hom_recView).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.slide_video_home_text).getVisibility());

        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        String[] names = {"a.jpg", "b.png", "c.mp4", "d.JPG"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(statuses, names[i]);
            new FileOutputStream(f).close();
            // Modification times rise with the index: a.jpg gets 1,000,000 ms and so on up to
            // d.JPG at 4,000,000 ms.
            f.setLastModified(1_000_000L * (i + 1));
        }
        MainActivity home = start();
        RecyclerView images = home.findViewById(R.id.hom_recView);
        assertEquals(View.VISIBLE, images.getVisibility());
        // Newest first; the upper-case suffix is not an image.
        assertEquals(2, images.getAdapter().getItemCount());
        // b.png, at 2,000,000, is newer than a.jpg; d.JPG is newer still but is not counted.
        assertTrue(home.imagePaths.get(0).endsWith("b.png"));
        // c.mp4 is the only video.
        assertEquals(1, home.videoAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_home).getVisibility());

        // Exact measure specs give the row a real size, so it binds a first child to click.
        images.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 600, 300);
        images.getChildAt(0).performClick();
        assertEquals(NoemalStatuses.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstVolumeTapOnAPreviewVideoMutesIt() throws Exception {
        StatusSaverTest.put("/WhatsApp/Media/.Statuses", "c.mp4", 1000000L);
        // firstRow gives the first preview video row, whose img_vol icon is tapped.
        ImageView volume = StatusSaverTest.firstRow(start().findViewById(R.id.rv_home)).findViewById(R.id.img_vol);
        volume.performClick();
        // The icon must be the one created from the volume-off drawable.
        assertEquals(R.drawable.ic_volume_off_black_24dp, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuOpensWhatsAppOrItsStorePageAndShowsHelp() {
        MainActivity home = start();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // The action_settings item opens the market details page for the com.whatsapp package.
        assertEquals("market://details?id=com.whatsapp", shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(home).clickMenuItem(R.id.hou_to_use);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.buttonOk).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void ratePromptIsQueuedFromTheFourthLaunch() {
        // Three launches run, each followed by six seconds of looper time so any delayed task
        // runs; none may leave a prompt queued.
        for (int launch = 1; launch <= 3; launch++) {
            start();
            assertFalse(ratePromptQueued());
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        }
        start();
        // The launch counter lives in the rate preference file.
        assertEquals(4, app.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
        assertTrue(ratePromptQueued());
        // A start time of now is over a zero-day threshold but not a one-day one.
        assertTrue(RateManager.isOverDate(System.currentTimeMillis(), 0));
        assertFalse(RateManager.isOverDate(System.currentTimeMillis(), 1));
    }

    private static boolean ratePromptQueued() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Walks the main queue's private linked list of pending messages by reflection, from
        // mMessages through each next, looking for a ReviewPromptTask callback.
        for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof ReviewPromptTask) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadedUpdateOffersInstall() {
        MainActivity home = start();
        home.installStateListener.onStateUpdate(new InstallState() {
            @Override
            public int installStatus() {
                // 11 is the Play Core InstallStatus value for a downloaded update.
                return 11;
            }
        });
        // The idle lets the listener's posted UI work show before views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the window must carry the "Install" text.
        home.getWindow().getDecorView().findViewsWithText(found, "Install", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void secondBackWithinTwoSecondsShowsThanksThenCloses() {
        MainActivity home = start();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 seconds of looper time passes the two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        // The window has passed: this press only arms it again.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press falls inside the new window, so the thanks dialog appears.
        home.onBackPressed();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertTrue(thanks.findViewById(R.id.thank_you) != null);
        // The screen finishes two seconds after the dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerSwitchTurnsOnNightModeAndRestartsHome() {
        MainActivity home = start();
        // Records the light theme's resolved window background, to compare it with the restarted
        // screen's.
        int light = background(home);
        // Checking the switch saves NightMode and restarts home with CLEAR_TASK, finishing this
        // instance.
        home.themeSwitch.setChecked(true);
        assertTrue(app.getSharedPreferences("filename", 0).getBoolean("NightMode", false));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(dark.themeSwitch.isChecked());
        // The rebuilt home shows the switch on and resolves a different background.
        assertNotEquals(light, background(dark));
    }

    private static int background(MainActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void threeShortcutsAreSet() {
        MainActivity home = start();
        List<ShortcutInfo> shortcuts = home.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(3, shortcuts.size());
        for (ShortcutInfo shortcut : shortcuts) {
            String target = shortcut.getIntent().getComponent().getClassName();
            // Shortcut order is not assumed: each shortcut is matched by id, and any id other than
            // the first two must be normalStatus.
            if (shortcut.getId().equals("message")) {
                assertEquals(MessageActivity.class.getName(), target);
            } else if (shortcut.getId().equals("whatsWeb")) {
                assertEquals(WhatsWeb.class.getName(), target);
            } else {
                assertEquals("normalStatus", shortcut.getId());
                assertEquals(NoemalStatuses.class.getName(), target);
            }
        }
    }
}
