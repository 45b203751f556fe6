/*
 * Plays one video full screen from the path held in the static PreviewVideo.videoPath, which must
 * be set before this activity starts. onCreate sets the path and starts playback, and a media
 * controller is attached only once the player reports a video size. onResume sets the path again
 * and restarts, so each return to the screen plays from the beginning. The back icon routes
 * through onBackPressed.
 */
package com.ixtador.wa.star.StatusSaver;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtador.wa.star.R;

import preview.PreviewVideo;

public class VideoPreviewActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        findViewById(R.id.backIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                onBackPressed();
            }
        });

        this.videoView = findViewById(R.id.displayVV);
        this.videoView.setVideoPath(PreviewVideo.videoPath);
        new MediaController(this);
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // A new controller is built and anchored on each size change, so the
                        // controls attach only after real video dimensions are known.
                        MediaController mediaController = new MediaController(VideoPreviewActivity.this);
                        VideoPreviewActivity.this.videoView.setMediaController(mediaController);
                        mediaController.setAnchorView(VideoPreviewActivity.this.videoView);
                    }
                });
            }
        });
        // start() may be called before preparation finishes; VideoView keeps the request and
        // begins playing once the video is prepared.
        this.videoView.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onResume() {
        super.onResume();

        this.videoView.setVideoPath(PreviewVideo.videoPath);
        this.videoView.start();
    }
}
