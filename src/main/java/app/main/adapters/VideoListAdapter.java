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

import com.ixtador.wa.star.R;

import d.b.a.f_2;
import d.b.a.g_2;
import d.e.a.c_2;
import d.e.a.m.x.c.i_2;
import d.e.a.m.x.c.z;
import d.e.a.q.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows show a thumbnail loaded from the item path. A hides the thumbnail and applies the muted
 * state.
 */
public class VideoListAdapter extends g_2 {
    public Context context;
    public List<String> items = new ArrayList<>();

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hom_video_template, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        f_2 videoViewHolder = (f_2) holder;
        Uri videoUri = Uri.parse(items.get(position));
        VideoViewHolder h = (VideoViewHolder)holder;
        String videoPath = items.get(position);
        // Every bind resets a recycled row to the thumbnail and hides any video view left from
        // earlier playback.
        h.u.getImageView().setVisibility(View.VISIBLE);
        h.u.getCustomVideoView().setVisibility(View.GONE);
        h.v = items.get(position);
        e_2 options = new e_2().w(new i_2(), new z(10));
        c_2.d(context).q(items.get(position)).z_3(options).E(h.u.getImageView());
        h.w = true;

        h.cardView.setOnClickListener(new OpenStatusesClickListener(this));
        h.playIcon.setOnClickListener(new VideoPlayToggleListener(this, h));
        h.volumeIcon.setOnClickListener(new VolumeToggleListener(this, h));
        // A null entry hides both controls. Other rows must show them again, because views are
        // recycled.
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

    public class VideoViewHolder extends f_2 {
        /**
         * Defaults to false. Both the volume toggle and A read it.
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
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }

        /**
         * Also switches the button back to the play icon.
         */
        @Override
        public void y() {
            super.y();
            playIcon.setImageResource(R.drawable.ic_play);

        }

        /**
         * Hides the thumbnail and applies the muted flag to the player when one exists, keeping
         * the volume icon in step.
         */
        @Override
        public void A() {
            u.getImageView().setVisibility(View.GONE);
            playIcon.setImageResource(R.drawable.ic_pause);
            if (muted) {
                MediaPlayer videoPlayer = u.getCustomVideoView().b;
                if (videoPlayer != null) {
                    videoPlayer.setVolume(0f, 0f);
                }
                volumeIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
            } else {
                MediaPlayer videoPlayer = u.getCustomVideoView().b;
                if (videoPlayer != null) {
                    videoPlayer.setVolume(1f, 1f);
                }
                volumeIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
            }
        }

    }

}
