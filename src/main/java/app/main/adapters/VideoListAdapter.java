/*
 * Autoplay video list adapter over a list of video path strings. Binding resets a row to its
 * thumbnail, gives the holder the path as its video URL, and attaches three listeners. The card
 * opens the statuses screen, the play icon toggles playback, and the volume icon toggles mute. The
 * holder's muted flag is shared state: VolumeToggleListener flips it, and videoStarted applies it
 * again whenever playback begins.
 */
package app.main.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.allattentionhere.autoplayvideos.AAH_VideosAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows show a thumbnail loaded from the item path. videoStarted hides the thumbnail and applies the muted
 * state.
 */
public class VideoListAdapter extends AAH_VideosAdapter {
    /**
     * Used for Glide thumbnail loads and for starting the statuses activity when a card is
     * clicked.
     */
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list object itself.
     */
    public List<String> items = new ArrayList<>();

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hom_video_template, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Uri videoUri = Uri.parse(items.get(position));
        VideoViewHolder h = (VideoViewHolder)holder;
        // The thumbnail is shown and the video view hidden first, because a recycled holder may
        // still be showing the previous row's video.
        h.getAah_vi().getImageView().setVisibility(View.VISIBLE);
        h.getAah_vi().getCustomVideoView().setVisibility(View.GONE);
        h.setVideoUrl(items.get(position));
        // Center crop runs before rounding, so the 10 px corners are cut from the cropped image.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
        Glide.with(context).load(items.get(position)).apply(options).into(h.getAah_vi().getImageView());
        h.setLooping(true);

        // New listeners are attached on every bind, replacing those set for the holder's previous
        // row.
        h.cardView.setOnClickListener(new OpenStatusesClickListener(this));
        h.playIcon.setOnClickListener(new VideoPlayToggleListener(this, h));
        h.volumeIcon.setOnClickListener(new VolumeToggleListener(this, h));
        // Visibility is set in both branches because a recycled holder keeps whatever its previous
        // row left.
        if (items.get(position) == null) {
            h.volumeIcon.setVisibility(View.GONE);
            h.playIcon.setVisibility(View.GONE);
        } else {
            h.volumeIcon.setVisibility(View.VISIBLE);
            h.playIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public VideoListAdapter(List<String> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public class VideoViewHolder extends AAH_CustomViewHolder {
        /**
         * Defaults to false. Both the volume toggle and videoStarted read it.
         */
        public boolean muted;
        public final ImageView volumeIcon;
        public final ImageView playIcon;
        public CardView cardView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(R.id.tv);
            volumeIcon = itemView.findViewById(R.id.img_vol);
            playIcon = itemView.findViewById(R.id.img_playback);
            cardView = itemView.findViewById(R.id.card_view);
        }

        /**
         * Besides the library's pause, switches the playback icon back to play;
         * VideoPlayToggleListener calls this when the player reports that it is playing.
         */
        @Override
        public void pauseVideo() {
            super.pauseVideo();
            playIcon.setImageResource(R.drawable.ic_play);

        }

        /**
         * Shows the pause icon. The volume icon follows muted even when the player is still null
         * and no volume can be set.
         */
        @Override
        public void videoStarted() {
            getAah_vi().getImageView().setVisibility(View.GONE);
            playIcon.setImageResource(R.drawable.ic_pause);
            if (muted) {
                MediaPlayer videoPlayer = getAah_vi().getCustomVideoView().getMediaPlayer();
                if (videoPlayer != null) {
                    videoPlayer.setVolume(0f, 0f);
                }
                volumeIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
            } else {
                MediaPlayer videoPlayer = getAah_vi().getCustomVideoView().getMediaPlayer();
                if (videoPlayer != null) {
                    videoPlayer.setVolume(1f, 1f);
                }
                volumeIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
            }
        }

    }

}
