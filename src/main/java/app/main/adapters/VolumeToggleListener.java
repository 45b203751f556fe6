/*
 * Click handler for a row's volume icon. It sets the player volume to zero or full, swaps the icon
 * to match, and flips the holder's muted flag.
 */
package app.main.adapters;

import android.media.MediaPlayer;
import android.view.View;

import com.ixtador.wa.star.R;

public class VolumeToggleListener implements View.OnClickListener {
   public final VideoListAdapter.VideoViewHolder holder;

   public VolumeToggleListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      // Reads the flag before it is flipped at the end. Without a player, only the icon and the
      // flag change, and videoStarted applies the volume later.
      if (!holder.muted) {
         MediaPlayer videoPlayer = holder.getAah_vi().getCustomVideoView().getMediaPlayer();
         if (videoPlayer != null) {
            videoPlayer.setVolume(0.0F, 0.0F);
         }
         holder.volumeIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
      } else {
         MediaPlayer videoPlayer = holder.getAah_vi().getCustomVideoView().getMediaPlayer();
         if (videoPlayer != null) {
            videoPlayer.setVolume(1.0F, 1.0F);
         }
         holder.volumeIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
      }
      holder.muted = !holder.muted;
   }
}
