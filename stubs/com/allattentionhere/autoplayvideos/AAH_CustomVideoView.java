// Stand-in for AutoplayVideos' AAH_CustomVideoView (com.allattentionhere.autoplayvideos), which
// no served repository has: a TextureView that plays one video through a MediaPlayer.
// getMediaPlayer() is null until a video is first played.
package com.allattentionhere.autoplayvideos;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

public class AAH_CustomVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private String playerSource;
    private Surface surface;

    public AAH_CustomVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Resumes the player if it holds this source, otherwise prepares a new one. The callback runs
     * once the video is playing. A source the player cannot open leaves no player behind.
     */
    void startVideo(String source, boolean looping, final Runnable started) {
        if (mediaPlayer != null && playerSource.equals(source)) {
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
            started.run();
            return;
        }
        releaseVideo();
        mediaPlayer = new MediaPlayer();
        playerSource = source;
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setLooping(looping);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    started.run();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releaseVideo();
        }
    }

    void pauseVideo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    void releaseVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            playerSource = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseVideo();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
