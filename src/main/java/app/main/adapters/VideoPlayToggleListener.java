package app.main.adapters;

import android.media.MediaPlayer;
import android.view.View;

public class VideoPlayToggleListener implements View.OnClickListener {
   public final VideoListAdapter.VideoViewHolder holder;

   public VideoPlayToggleListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      MediaPlayer videoPlayer = holder.getAah_vi().getCustomVideoView().getMediaPlayer();
      // A player that does not exist yet counts as not playing, so the click goes to playVideo.
      boolean playing = videoPlayer != null && videoPlayer.isPlaying();
      if (playing) {
         holder.pauseVideo();
      } else {
         holder.playVideo();
      }
      // The paused flag records whether the video was playing before this click.
      holder.setPaused(playing);
   }
}
