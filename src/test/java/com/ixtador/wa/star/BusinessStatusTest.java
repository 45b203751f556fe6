package com.ixtador.wa.star;

import static com.ixtador.wa.star.StatusSaverTest.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixtador.wa.star.Activity.PicDetialActivity;
import com.ixtador.wa.star.BusinessStatuses.PicDetailsActivity;
import com.ixtador.wa.star.StatusSaver.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import preview.PreviewVideo;

/**
 * The WhatsApp Business status saver and the status screens started with the extras their code
 * reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessStatusTest {


    @Test
    public void singleImageScreensShowSaveAndShareTheirItem() throws Exception {
        File pic = put("/WhatsApp/Media/.Statuses", "one.jpg", 1000000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicDetialActivity.class)
                .putExtra("dataKey", pic.getAbsolutePath());
        PicDetialActivity normal = Robolectric.buildActivity(PicDetialActivity.class, intent).setup().get();
        normal.downloadFab.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "swin1998.whatsappStatus/Images/one.jpg").exists());
        normal.shareFab.performClick();
        Intent send = shadowOf(normal).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        intent.setClass(RuntimeEnvironment.getApplication(), PicDetailsActivity.class);
        PicDetailsActivity business = Robolectric.buildActivity(PicDetailsActivity.class, intent).setup().get();
        business.downloadFab.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "statussaver.whatsappStatus/Images/one.jpg").exists());
    }

    @Test
    public void videoPreviewPlaysTheGivenPathAndBackCloses() throws Exception {
        PreviewVideo.videoPath = put("/WaStarStatus/Videos", "p.mp4", 1000000L).getAbsolutePath();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
        VideoView video = preview.findViewById(R.id.displayVV);
        assertEquals(PreviewVideo.videoPath, shadowOf(video).getVideoPath());
        preview.findViewById(R.id.backIV).performClick();
        assertTrue(preview.isFinishing());
    }
}
