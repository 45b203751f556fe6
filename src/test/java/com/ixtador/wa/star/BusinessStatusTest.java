/*
 * Drives the Business status saver and the single-image, two-tab and video preview screens under
 * Robolectric, using the file and view helpers statically imported from StatusSaverTest. Each test
 * first places media files in the folders a screen reads and builds the activity with setup(). It
 * then idles the main looper so loading finishes, clicks real views, and checks files on external
 * storage, started intents or toasts. The image screens receive the file path under the "dataKey"
 * extra. The video preview reads its path from the static PreviewVideo.videoPath, which must be
 * set before that activity is built.
 */
package com.ixtador.wa.star;

import static com.ixtador.wa.star.StatusSaverTest.find;
import static com.ixtador.wa.star.StatusSaverTest.firstRow;
import static com.ixtador.wa.star.StatusSaverTest.sharingEachSaysImageNotFound;
import static com.ixtador.wa.star.StatusSaverTest.idle;
import static com.ixtador.wa.star.StatusSaverTest.put;
import static com.ixtador.wa.star.StatusSaverTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixtador.wa.star.Activity.ImageViewActivity;
import com.ixtador.wa.star.Activity.PicDetialActivity;
import com.ixtador.wa.star.Activity.SavedPicDetialActivity;
import com.ixtador.wa.star.BusinessStatuses.BusinessMainActivity;
import com.ixtador.wa.star.BusinessStatuses.PicDetailsActivity;
import com.ixtador.wa.star.StatusSaver.StatusActivity;
import com.ixtador.wa.star.StatusSaver.StatusBussinessActivity;
import com.ixtador.wa.star.StatusSaver.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.gallery.MainSavedFragment;
import app.gallery.StatusImagesFragment;
import app.gallery.imageview.BusinessSavedVideosFragment;
import app.gallery.imageview.ImageGalleryFragment;
import app.gallery.imageview.BusinessSavedImagesFragment;
import app.gallery.imageview.PictureListFragment;
import app.gallery.imageview.BusinessReceivedVideosFragment;
import app.gallery.imageview.SavedFragment;
import app.gallery.imageview.SentImageFragment;
import app.gallery.imageview.SentVideoFragment;
import app.main.pages.VideoListFragment;
import preview.PreviewVideo;

/**
 * The WhatsApp Business status saver and the status screens started with the extras their code
 * reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessStatusTest {

    @Test
    public void eachBusinessTabListsItsFolderAndOpenSaveDeleteWork() throws Exception {
        // Two status images and one status video; s2.jpg gets the larger third argument, and the
        // later check that saving the first row writes s2.jpg relies on the grid putting it first.
        put("/WhatsApp Business/media/.Statuses", "s1.jpg", 1000000L);
        put("/WhatsApp Business/media/.Statuses", "s2.jpg", 2000000L);
        put("/WhatsApp Business/media/.Statuses", "v.mp4", 1000000L);
        // One file goes into each remaining tab folder: kept videos, sent images, sent videos,
        // received images and received videos, so each of those lists is expected to hold exactly
        // one item.
        put("/WaStarStatusBusiness/Videos", "kept.mp4", 1000000L);
        put("/WhatsApp Business/Media/WhatsApp Business Images/Sent", "sent.jpg", 1000000L);
        put("/WhatsApp Business/Media/WhatsApp Business Video/Sent", "sent.mp4", 1000000L);
        // The received image is kept so the multi-delete step can check that it is removed from
        // disk.
        File got = put("/WhatsApp Business/Media/WhatsApp Business Images", "got.jpg", 1000000L);
        put("/WhatsApp Business/Media/WhatsApp Business Video", "got.mp4", 1000000L);

        BusinessMainActivity activity = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        // Lets posted loading work finish before the adapters are counted.
        idle();
        assertEquals(7, activity.tabLayout.getTabCount());
        PictureListFragment pictures = find(activity, PictureListFragment.class);
        assertEquals(2, pictures.adapter.getItemCount());
        assertEquals(1, find(activity, VideoListFragment.class).adapter.getItemCount());
        assertEquals(1, find(activity, SentImageFragment.class).imagePaths.size());
        assertEquals(1, find(activity, ImageGalleryFragment.class).imageUris.size());
        BusinessSavedVideosFragment savedVideos = find(activity, BusinessSavedVideosFragment.class);
        SentVideoFragment sentVideos = find(activity, SentVideoFragment.class);
        BusinessReceivedVideosFragment receivedVideos = find(activity, BusinessReceivedVideosFragment.class);
        // The three video tabs are awaited with waitFor before their videoItems sizes are read.
        waitFor(savedVideos);
        waitFor(sentVideos);
        waitFor(receivedVideos);
        assertEquals(1, savedVideos.videoItems.size());
        assertEquals(1, sentVideos.videoItems.size());
        assertEquals(1, receivedVideos.videoItems.size());

        // Save the newest status, open it, and see it in the saved tab.
        RecyclerView grid = pictures.pictureRecyclerView;
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls findViewByPosition(0) would return null.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        View first = grid.getLayoutManager().findViewByPosition(0);
        first.findViewById(R.id.img_Saved).performClick();
        // The save copies the status into the business image folder under its own name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WaStarStatusBusiness/Image/s2.jpg").exists());
        BusinessSavedImagesFragment saved = find(activity, BusinessSavedImagesFragment.class);
        // The saved tab is reloaded here so it reads the folder after the copy; its one item is
        // the s2.jpg just saved.
        saved.loadImages();
        assertEquals(1, saved.imageUris.size());
        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        // The "url" extra carries the status folder, not the clicked file's path.
        assertEquals("/WhatsApp Business/media/.Statuses", open.getStringExtra("url"));

        // Multi-delete in the received images tab.
        ImageGalleryFragment received = find(activity, ImageGalleryFragment.class);
        // The grid view also needs a layout pass before getChildAt(0) has a row to click.
        received.gridView.measure(1000, 1000);
        received.gridView.layout(0, 0, 1000, 1000);
        ((ImageGalleryFragment.GalleryViewHolder) received.gridView.getChildAt(0).getTag()).checkBox.performClick();
        received.deleteButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the checked files; the idle call lets that work run before
        // the disk is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(got.exists());
    }

    @Test
    public void aBusinessStatusWhoseFileIsGoneIsNeitherSavedNorShared() throws Exception {
        // Each tab lists these files while they exist; they are then deleted, so every row points
        // at a missing file.
        File[] gone = {put("/WhatsApp Business/media/.Statuses", "s.jpg", 1000000L),
                put("/WhatsApp Business/media/.Statuses", "v.mp4", 1000000L),
                put("/WhatsApp Business/Media/WhatsApp Business Images", "got.jpg", 1000000L)};
        BusinessMainActivity activity = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        idle();
        for (File f : gone) f.delete();
        View picture = firstRow(find(activity, PictureListFragment.class).pictureRecyclerView);
        picture.findViewById(R.id.img_Saved).performClick();
        firstRow(find(activity, VideoListFragment.class).videoRecyclerView).findViewById(R.id.imgVBtnDown).performClick();
        // Neither the image save nor the video download may show the "Saved" toast for a file that
        // is gone.
        assertFalse(ShadowToast.showedToast("Saved"));
        sharingEachSaysImageNotFound(picture, firstRow(find(activity, ImageGalleryFragment.class).gridView));
    }

    @Test
    public void singleImageScreensShowSaveAndShareTheirItem() throws Exception {
        File pic = put("/WhatsApp/Media/.Statuses", "one.jpg", 1000000L);
        // The normal single-image screen reads the image path from "dataKey".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicDetialActivity.class)
                .putExtra("dataKey", pic.getAbsolutePath());
        PicDetialActivity normal = Robolectric.buildActivity(PicDetialActivity.class, intent).setup().get();
        normal.downloadFab.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "swin1998.whatsappStatus/Images/one.jpg").exists());
        normal.shareFab.performClick();
        // Sharing starts a chooser, and the actual send intent is carried as its EXTRA_INTENT.
        Intent send = shadowOf(normal).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // The same intent, retargeted at the business screen, saves into that screen's own folder.
        intent.setClass(RuntimeEnvironment.getApplication(), PicDetailsActivity.class);
        PicDetailsActivity business = Robolectric.buildActivity(PicDetailsActivity.class, intent).setup().get();
        business.downloadFab.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "statussaver.whatsappStatus/Images/one.jpg").exists());
    }

    /**
     * Builds any single-image screen with the file's absolute path under "dataKey", the extra each
     * of these screens reads.
     */
    static <T extends Activity> T openImage(Class<T> screen, File pic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dataKey", pic.getAbsolutePath());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void eachSingleImageScreenSharesItsFileUri() throws Exception {
        File pic = put("/WhatsApp/Media/.Statuses", "one.jpg", 1000000L);
        // Two screens share the simple name SavedPicDetialActivity, so the business one is fully
        // qualified.
        for (Class<? extends Activity> screen : Arrays.asList(PicDetialActivity.class, SavedPicDetialActivity.class,
                PicDetailsActivity.class, com.ixtador.wa.star.BusinessStatuses.SavedPicDetialActivity.class)) {
            Activity shown = openImage(screen, pic);
            shown.findViewById(R.id.shareFab).performClick();
            Intent send = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // Every screen must share a file URI built from the given file.
            assertEquals(Uri.fromFile(pic), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void aSaveThatFailsIsNotReportedSaved() throws Exception {
        // The file already sits inside the normal saved folder, so saving it again targets the
        // same path.
        File saved = put("/swin1998.whatsappStatus/Images", "kept.jpg", 1000000L);
        openImage(SavedPicDetialActivity.class, saved).downloadFab.performClick();
        // Saving a file onto itself is refused with a toast that mentions equal paths.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("paths are equal"));
        saved.delete();
        // After deletion the copy fails, and the latest toast reports that the source does not
        // exist.
        openImage(PicDetialActivity.class, saved).downloadFab.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("does not exist"));
    }

    @Test
    public void twoTabStatusScreensShowStatusesAndSaved() {
        // Each activity must have two tabs, and each find call looks up one of its two tab
        // fragments.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        idle();
        assertEquals(2, status.tabLayout.getTabCount());
        find(status, StatusImagesFragment.class);
        find(status, MainSavedFragment.class);

        StatusBussinessActivity business = Robolectric.buildActivity(StatusBussinessActivity.class).setup().get();
        idle();
        assertEquals(2, business.tabLayout.getTabCount());
        find(business, PictureListFragment.class);
        find(business, SavedFragment.class);
    }

    @Test
    public void videoPreviewPlaysTheGivenPathAndBackCloses() throws Exception {
        // The path is set before the activity is built, because the preview reads the static
        // field.
        PreviewVideo.videoPath = put("/WaStarStatus/Videos", "p.mp4", 1000000L).getAbsolutePath();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
        VideoView video = preview.findViewById(R.id.displayVV);
        assertEquals(PreviewVideo.videoPath, shadowOf(video).getVideoPath());
        preview.findViewById(R.id.backIV).performClick();
        // The back image finishes the activity.
        assertTrue(preview.isFinishing());
    }
}
