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
      MediaPlayer videoPlayer = holder.u.getCustomVideoView().b;
      // A player that does not exist yet counts as not playing, so the click goes to z.
      boolean playing = videoPlayer != null && videoPlayer.isPlaying();
      if (playing) {
         holder.y();
      } else {
         holder.z();
      }
      // x records whether the video was playing before this click.
      holder.x = playing;
   }
}
