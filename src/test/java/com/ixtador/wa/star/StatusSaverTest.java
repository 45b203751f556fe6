package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixtador.wa.star.Activity.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.gallery.SavedVideosFragment;
import app.shared.CropResultParser;

/**
 * The WhatsApp status saver: its seven tabs, the viewers, save, share, delete and the new-status
 * notification, over files placed in WhatsApp's folders on the emulated storage.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    static File put(String dir, String name, long modified) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        folder.mkdirs();
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        f.setLastModified(modified);
        return f;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTask scans of the video grids. */
    static void waitFor(SavedVideosFragment f) throws InterruptedException {
        for (int i = 0; i < 200 && f.adapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return (T) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getClass() == type) return (T) c;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static int count(RecyclerView view) {
        return view.getAdapter().getItemCount();
    }

    @Test
    public void videoViewerOpensAtTheTappedVideoAndSharesItsUri() throws Exception {
        put("/WhatsApp/Media/.Statuses", "a.mp4", 1000000L);
        File b = put("/WhatsApp/Media/.Statuses", "b.mp4", 2000000L);
        CropResultParser.position = 0;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("videoPath", "/WhatsApp/Media/.Statuses")
                .putExtra("saveVideoPath", "/WaStarStatus/Videos/");
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
        assertEquals(0, viewer.viewPager.getCurrentItem());
        viewer.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(b), send.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.downloadButton.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WaStarStatus/Videos/b.mp4").exists());
    }

}
