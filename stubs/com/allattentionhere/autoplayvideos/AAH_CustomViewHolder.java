// Stand-in for AutoplayVideos' AAH_CustomViewHolder (com.allattentionhere.autoplayvideos), which
// no served repository has.
package com.allattentionhere.autoplayvideos;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {

    private final AAH_VideoImage aah_vi;
    private String videoUrl;
    private boolean isLooping;
    private boolean isPaused;

    public AAH_CustomViewHolder(View itemView) {
        super(itemView);
        aah_vi = (AAH_VideoImage) itemView.findViewWithTag("aah_vi");
    }

    public AAH_VideoImage getAah_vi() {
        return aah_vi;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setLooping(boolean looping) {
        isLooping = looping;
    }

    /** True once the user has paused this row; the list then no longer starts it by itself. */
    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public boolean isPlaying() {
        MediaPlayer mediaPlayer = aah_vi.getCustomVideoView().getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Shows the video view and plays videoUrl; videoStarted() follows once it runs. */
    public void playVideo() {
        aah_vi.getCustomVideoView().setVisibility(View.VISIBLE);
        aah_vi.getCustomVideoView().startVideo(videoUrl, isLooping, new Runnable() {
            @Override
            public void run() {
                videoStarted();
            }
        });
    }

    public void pauseVideo() {
        aah_vi.getCustomVideoView().pauseVideo();
    }

    /** Hides the thumbnail over the running video. */
    public void videoStarted() {
        aah_vi.getImageView().setVisibility(View.GONE);
    }
}
