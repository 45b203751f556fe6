/*
 * Tests of the status saver. Each test writes small three-byte files with chosen modification
 * times into folders under the emulated external storage. It then builds the tabbed activity, a
 * viewer or NotificationService and drains the main looper; for the video tabs it also waits on
 * their background scans. Afterwards it taps views and checks list contents, started intents,
 * toasts, files on disk and notifications. The static helpers put, idle and find are also used by
 * MyApplicationTest.
 */
package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixtador.wa.star.Activity.ImageViewActivity;
import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.Activity.VideoDetActivity;
import com.ixtador.wa.star.Activity.VideoViewActivity;
import com.ixtador.wa.star.Service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.gallery.SentVideosFragment;
import app.gallery.ImageGalleryFragment;
import app.gallery.ReceivedVideosFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.SentImagesFragment;
import app.gallery.StatusImagesFragment;
import app.gallery.SavedImagesFragment;
import app.gallery.VideosFragment;
import app.helpers.ImageFragment;
import app.shared.ViewerPosition;

/**
 * The WhatsApp status saver: its seven tabs, the viewers, save, share, delete and the new-status
 * notification, over files placed in WhatsApp's folders on the emulated storage.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * dir starts with a slash and is joined to the storage root's path as a string. An existing
     * file of the same name is overwritten. The file is returned so a test can delete it later.
     */
    static File put(String dir, String name, long modified) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        folder.mkdirs();
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The modification time, in milliseconds, is what newest-first order is checked against;
        // new.jpg at 2000000 must list before old.jpg at 1000000.
        f.setLastModified(modified);
        return f;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including work that background scans
        // post back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTask scans of the video grids. */
    static void waitFor(SavedVideosFragment f) throws InterruptedException {
        // This polls at most 200 times, 20 ms apart, so about 4 s. Draining the looper each round
        // delivers a result posted to the main thread. On timeout it returns quietly, and the
        // test's later assertions fail instead. The sent and received tabs are passed here too, so
        // in Java they must be of this type.
        for (int i = 0; i < 200 && f.adapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The class is compared exactly rather than with instanceof. Since the sent and
            // received video tabs are also SavedVideosFragment instances, instanceof could return
            // the wrong tab. Only top-level fragments and their direct children are searched.
            if (f.getClass() == type) return (T) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getClass() == type) return (T) c;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static int count(RecyclerView view) {
        // This reads the adapter's item count, not the laid-out children, so it needs no layout
        // pass.
        return view.getAdapter().getItemCount();
    }

    /** Opens the image viewer on a folder at a page, with the extras the status grid gives. */
    static ImageViewActivity imageViewer(String url, int position) {
        // The start page goes through the static ViewerPosition rather than an extra, so it must
        // be set before the activity is built.
        ViewerPosition.position = position;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("url", url).putExtra("filePath", "/WaStarStatus/Image").putExtra("state", 0);
        return Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
    }

    /** Lays a grid out again and returns its first row. */
    static View firstRow(ViewGroup grid) {
        // requestLayout forces a fresh pass even if the grid was laid out at this size before, so
        // the rows reflect the adapter's current data. The result is null if the grid has no rows.
        grid.requestLayout();
        // A bare 1000 is a MeasureSpec with mode UNSPECIFIED and size 1000, so the grid may
        // measure to its content; layout then places it in a 1000 by 1000 box.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        return grid.getChildAt(0);
    }

    @Test
    public void eachTabListsItsWhatsAppFolderNewestFirst() throws Exception {
        // Two folders get two files with different times, so each can check newest-first order;
        // the rest get one file each.
        put("/WhatsApp/Media/.Statuses", "old.jpg", 1000000L);
        put("/WhatsApp/Media/.Statuses", "new.jpg", 2000000L);
        put("/WhatsApp/Media/.Statuses", "clip.mp4", 1000000L);
        put("/WaStarStatus/Image", "kept.jpg", 1000000L);
        put("/WaStarStatus/Videos", "kept.mp4", 1000000L);
        put("/WhatsApp/Media/WhatsApp Images/Sent", "sent.jpg", 1000000L);
        put("/WhatsApp/Media/WhatsApp Video/Sent", "sent.mp4", 1000000L);
        put("/WhatsApp/Media/WhatsApp Images", "got.jpg", 1000000L);
        put("/WhatsApp/Media/WhatsApp Video", "got1.mp4", 1000000L);
        put("/WhatsApp/Media/WhatsApp Video", "got2.mp4", 2000000L);

        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        assertEquals(7, activity.tabLayout.getTabCount());

        StatusImagesFragment images = find(activity, StatusImagesFragment.class);
        // The statuses folder holds two images and clip.mp4; the image tab lists only the two
        // images and the video tab only the clip.
        assertEquals(2, images.items.size());
        assertTrue(((app.model.ImageFile) images.items.get(0)).path.endsWith("new.jpg"));
        assertEquals(1, count(find(activity, VideosFragment.class).videoRecyclerView));
        assertEquals(1, find(activity, SavedImagesFragment.class).imagePaths.size());
        assertEquals(1, find(activity, SentImagesFragment.class).imagePaths.size());
        // The received-images folder also contains the Sent folder and its image, yet only got.jpg
        // is listed.
        assertEquals(1, find(activity, ImageGalleryFragment.class).imageUris.size());
        SavedVideosFragment saved = find(activity, SavedVideosFragment.class);
        SentVideosFragment sent = find(activity, SentVideosFragment.class);
        ReceivedVideosFragment received = find(activity, ReceivedVideosFragment.class);
        // The video tabs fill their lists from background scans, so each one is waited for before
        // its size is read.
        waitFor(saved);
        waitFor(sent);
        waitFor(received);
        assertEquals(1, saved.videoItems.size());
        assertEquals(1, sent.videoItems.size());
        // got2.mp4, at 2000000, lists before got1.mp4, at 1000000.
        assertEquals(2, received.videoItems.size());
        assertTrue(received.videoItems.get(0).path.endsWith("got2.mp4"));
    }

    @Test
    public void emptyFoldersShowTheEmptyView() {
        // With no files written, both status tabs show their empty view.
        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        StatusImagesFragment images = find(activity, StatusImagesFragment.class);
        assertEquals(View.VISIBLE, images.emptyView.getVisibility());
        assertEquals(View.VISIBLE, find(activity, VideosFragment.class).emptyView.getVisibility());
    }

    @Test
    public void tappedImageOpensTheViewerAtItAndSaveShowsInTheSavedTab() throws Exception {
        put("/WhatsApp/Media/.Statuses", "a.jpg", 1000000L);
        put("/WhatsApp/Media/.Statuses", "b.jpg", 2000000L);
        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        RecyclerView grid = find(activity, StatusImagesFragment.class).recyclerView;
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        // Newest first puts b.jpg at position 0, so position 1 is a.jpg.
        View second = grid.getLayoutManager().findViewByPosition(1);
        second.findViewById(R.id.main_card_view).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        // The tap records the tapped index in ViewerPosition.position, and the viewer opens at
        // that page.
        assertEquals(1, ViewerPosition.position);

        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.downloadButton.getVisibility());
        viewer.downloadButton.performClick();
        // Download copies the current page's file, a.jpg, into WaStarStatus/Image under its own
        // name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WaStarStatus/Image/a.jpg").exists());

        // The same file is saved again from the row's save icon. onStart is called directly
        // because no lifecycle change reloads the saved tab. The count stays 1, so saving a name
        // that already exists adds no second entry.
        second.findViewById(R.id.img_Saved).performClick();
        SavedImagesFragment savedTab = find(activity, SavedImagesFragment.class);
        savedTab.onStart();
        assertEquals(1, savedTab.imagePaths.size());
    }

    @Test
    public void anImageTheGalleryCannotTakeIsNotShared() throws Exception {
        put("/WhatsApp/Media/.Statuses", "a.jpg", 1000000L);
        put("/WhatsApp/Media/.Statuses", "b.jpg", 2000000L);
        // With invalid image data disallowed, the three-byte files decode to no bitmap, so neither
        // page can be shared.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ImageViewActivity viewer = imageViewer("/WhatsApp/Media/.Statuses", 0);
        viewer.shareImageButton.performClick();
        viewer.viewPager.setCurrentItem(1);
        viewer.shareImageButton.performClick();
        assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
        // Neither share tap started an activity.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void aPageWhoseFileIsGoneIsNotReportedSaved() throws Exception {
        File gone = put("/WhatsApp/Media/.Statuses", "a.jpg", 1000000L);
        ImageViewActivity viewer = imageViewer("/WhatsApp/Media/.Statuses", 0);
        idle();
        // The file is deleted after the viewer is built and the looper drained, so its page exists
        // while its file is gone.
        gone.delete();
        ((ImageFragment) viewer.pagerAdapter.fragments.get(0)).download.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("does not exist"));
    }

    @Test
    public void aStatusWhoseFileIsGoneIsNeitherSavedNorShared() throws Exception {
        // All files are written before the activity is built so each tab has a row; the two status
        // files are deleted afterwards.
        File pic = put("/WhatsApp/Media/.Statuses", "s.jpg", 1000000L);
        File clip = put("/WhatsApp/Media/.Statuses", "s.mp4", 1000000L);
        put("/WaStarStatus/Image", "k.jpg", 1000000L);
        put("/WhatsApp/Media/WhatsApp Images/Sent", "sent.jpg", 1000000L);
        put("/WhatsApp/Media/WhatsApp Images", "got.jpg", 1000000L);
        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        pic.delete();
        clip.delete();
        View status = firstRow(find(activity, StatusImagesFragment.class).recyclerView);
        status.findViewById(R.id.img_Saved).performClick();
        firstRow(find(activity, VideosFragment.class).videoRecyclerView).findViewById(R.id.imgVBtnDown).performClick();
        // showedToast looks at every toast shown so far, so neither the image save nor the video
        // download reported Saved.
        assertFalse(ShadowToast.showedToast("Saved"));

        // The saved, sent and received rows still point at existing files, but those hold no
        // image, so their shares must fail like the status row's share.
        sharingEachSaysImageNotFound(status, firstRow(find(activity, SavedImagesFragment.class).recyclerView),
                firstRow(find(activity, SentImagesFragment.class).recyclerView),
                firstRow(find(activity, ImageGalleryFragment.class).gridView));
    }

    /** Taps each row's share on a file that is gone: each says so and nothing is shared. */
    static void sharingEachSaysImageNotFound(View... rows) {
        // As on a device, a file that is gone or holds no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        for (View row : rows) {
            // Clearing toasts before each tap makes the assertion read that row's toast, not one
            // left from an earlier row.
            ShadowToast.reset();
            row.findViewById(R.id.img_Share).performClick();
            assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
        }
        // The application's queue would also hold activities started from the activity, so one
        // check covers every tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachSavedImageOpensItselfAndAnUnfilledAdSlotTakesNoRow() throws Exception {
        // Saved images with .jpg, .jpeg and .png endings are all expected in the saved tab's three
        // entries.
        put("/WaStarStatus/Image", "k1.jpg", 1000000L);
        put("/WaStarStatus/Image", "k3.jpeg", 2000000L);
        put("/WaStarStatus/Image", "k4.png", 3000000L);
        // Six status images with times 1000000 to 1000005, enough to place an ad slot after the
        // fourth.
        for (int i = 0; i < 6; i++) put("/WhatsApp/Media/.Statuses", "s" + i + ".jpg", 1000000L + i);
        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        SavedImagesFragment savedTab = find(activity, SavedImagesFragment.class);
        RecyclerView saved = savedTab.recyclerView;
        saved.measure(1000, 1000);
        saved.layout(0, 0, 1000, 1000);
        assertEquals(3, savedTab.imagePaths.size());
        for (int i = 0; i < 3; i++) {
            // For each row i, the viewer that opens must show imagePaths.get(i) as its current
            // page.
            saved.getLayoutManager().findViewByPosition(i).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
            assertEquals(savedTab.imagePaths.get(i), viewer.imageItems.get(viewer.viewPager.getCurrentItem()).path);
        }

        // Six statuses and an ad after every four: the unfilled slot shares the third row.
        RecyclerView grid = find(activity, StatusImagesFragment.class).recyclerView;
        // EXACTLY specs fix the grid at 1000 by 2000, so every row fits and is laid out as a
        // child.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        // Six status rows plus one ad slot make seven children; no child may be taller than the
        // first status row.
        assertEquals(7, grid.getChildCount());
        for (int i = 0; i < 7; i++) assertTrue(grid.getChildAt(i).getHeight() <= grid.getChildAt(0).getHeight());
    }

    @Test
    public void videoViewerOpensAtTheTappedVideoAndSharesItsUri() throws Exception {
        put("/WhatsApp/Media/.Statuses", "a.mp4", 1000000L);
        File b = put("/WhatsApp/Media/.Statuses", "b.mp4", 2000000L);
        // Newest first makes b.mp4 page 0, so the share and the download below both act on b.mp4.
        ViewerPosition.position = 0;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("videoPath", "/WhatsApp/Media/.Statuses")
                .putExtra("saveVideoPath", "/WaStarStatus/Videos/");
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
        assertEquals(0, viewer.viewPager.getCurrentItem());
        viewer.shareButton.performClick();
        // The started activity is a chooser; the ACTION_SEND intent it wraps sits in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(b), send.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.downloadButton.performClick();
        // The file lands under the saveVideoPath extra, keeping its own name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WaStarStatus/Videos/b.mp4").exists());
    }

    @Test
    public void viewersOfAFolderWithoutTheirFilesOpenEmpty() throws Exception {
        // The folder holds only an image, so the video viewer lists nothing, and the image viewer
        // on the empty saved folder lists nothing too. The latest toast, read after both viewers
        // are built, reads Empty.
        put("/WhatsApp/Media/.Statuses", "a.jpg", 1000000L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("videoPath", "/WhatsApp/Media/.Statuses");
        assertEquals(0, Robolectric.buildActivity(VideoViewActivity.class, open).setup().get().videoList.size());
        assertEquals(0, imageViewer("/WaStarStatus/Image", 0).imageItems.size());
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedVideoPlaysInItsPlayerWithShareAndRepost() throws Exception {
        File v = put("/WaStarStatus/Videos", "v.mp4", 1000000L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoDetActivity.class)
                .putExtra("dataKey1", v.getAbsolutePath());
        // The player receives the video's absolute path in dataKey1.
        VideoDetActivity player = Robolectric.buildActivity(VideoDetActivity.class, open).setup().get();
        player.shareButton.performClick();
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(v), send.getParcelableExtra(Intent.EXTRA_STREAM));
        player.repostButton.performClick();
        send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Repost also goes through a chooser; the wrapped intent is restricted to the WhatsApp
        // package.
        assertEquals("com.whatsapp", send.getPackage());
    }

    @Test
    public void aRefreshOfSavedVideosLeavesTheGridOnItsListUntilTheScanIsDone() throws Exception {
        File gone = put("/WaStarStatus/Videos", "a.mp4", 1000000L);
        put("/WaStarStatus/Videos", "b.mp4", 2000000L);
        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        SavedVideosFragment saved = find(activity, SavedVideosFragment.class);
        waitFor(saved);
        gone.delete();
        // This executor runs the scan's background part at once on the calling thread, so no
        // waitFor is needed after the refresh.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        saved.onRefresh();
        // The grid is laid out between the refresh and the looper drain, while the scan's result
        // may still be queued. That pass must not fail, and the grid must end with one item:
        // b.mp4, since a.mp4 was deleted.
        firstRow(saved.gridView);
        idle();
        assertEquals(1, saved.gridView.getCount());
    }

    @Test
    public void multiDeleteRemovesTheSelectedFiles() throws Exception {
        // Newest first puts gone.jpg, at 2000000, at position 0, so the box ticked below selects
        // it.
        File keep = put("/WhatsApp/Media/WhatsApp Images/Sent", "keep.jpg", 1000000L);
        File gone = put("/WhatsApp/Media/WhatsApp Images/Sent", "gone.jpg", 2000000L);
        NoemalStatuses activity = Robolectric.buildActivity(NoemalStatuses.class).setup().get();
        idle();
        SentImagesFragment sent = find(activity, SentImagesFragment.class);
        sent.recyclerView.measure(1000, 1000);
        sent.recyclerView.layout(0, 0, 1000, 1000);
        CheckBox box = ((SentImagesFragment.ImageGridAdapter.ImageViewHolder)
                sent.recyclerView.findViewHolderForAdapterPosition(0)).checkBox;
        box.performClick();
        // The delete button appears once any box is ticked.
        assertEquals(View.VISIBLE, sent.deleteButton.getVisibility());
        sent.deleteButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the looper runs any work the dialog's confirm posted before the files and list
        // are checked.
        idle();
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(1, sent.imagePaths.size());
    }

    @Test
    public void aFailedStatusNotificationLeavesTheScanRunning() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Cancelling the service's timer stops scheduled scans, so only the direct calls below
        // run.
        service.statusTimer.cancel();
        // the folder is empty, so the newest status the notification records cannot be found;
        // nothing may escape that would end the scan timer's thread
        service.showVideoStatusNotification();
        // The test passes only if neither call throws.
        service.showImageStatusNotification();
    }

    @Test
    public void aNewStatusRaisesANotificationThatOpensTheStatuses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        put("/WhatsApp/Media/.Statuses", "seen.jpg", 1000000L);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.statusTimer.cancel();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        // The scan task runs on the test thread instead of the timer's. With seen.jpg already
        // present before the first scan, no notification is raised.
        service.new StatusScanTask(service).run();
        assertEquals(0, shadowOf(manager).size());

        // A file newer than anything seen before is what makes the next scan notify.
        put("/WhatsApp/Media/.Statuses", "fresh.jpg", 3000000L);
        service.new StatusScanTask(service).run();
        // The notification is expected under id 1.
        Notification n = shadowOf(manager).getNotification(1);
        assertNotNull(n);
        // The saved intent is the one the notification's PendingIntent would start.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NoemalStatuses.class.getName(), target.getComponent().getClassName());
        // Ends the service after the direct scans.
        service.onDestroy();
    }
}
