package app.helpers;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;

public class VideoFragment extends Fragment {
    public VideoView videoView;
    public String video;
    public ImageView play_icon;

    @Override
    public void C0(boolean isVisibleToUser) {
        super.C0(isVisibleToUser);
        // Acts only when D() holds, z is false, and G is attached to a window and VISIBLE (0).
        // Otherwise the visibility change is ignored.
        boolean isVisible = D() && !this.z && this.G != null && this.G.getWindowToken() != null && this.G.getVisibility() == 0;
        if (isVisible) {
            if (!isVisibleToUser) {
                videoView.pause();
            }
            if (isVisibleToUser) {
                videoView.start();
            }
        }
    }


    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image3, container, false);
        // Reads the video URI string stored under "videoKey" from g.
        video = g.getString("videoKey");

        Log.e("VideoFragment1", "onCreateView: " + video);
        try {
            // The parsed value is discarded. Exceptions from parsing or setup are logged, and the
            // view is still returned.
            Uri.parse(video);

            initViews(view);
        }catch (Exception e){
            Log.e("VideoFragment1", "onCreateView: " + e.getMessage());
        }

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(View view) {
        FloatingActionButton download = view.findViewById(R.id.VideoDownloadFab);
        FloatingActionButton share =  view.findViewById(R.id.VideoshareFab);
        FloatingActionButton playPause =  view.findViewById(R.id.playPauseFab);
        FloatingActionButton report =  view.findViewById(R.id.rePost);
        videoView = view.findViewById(R.id.VideoVView);
        play_icon = view.findViewById(R.id.tech_play);

        videoView.setVideoURI(Uri.parse(video));
        // Playback begins as soon as the views are wired, before any user action.
        videoView.start();

        videoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    videoView.start();
                } else {
                    videoView.pause();
                }
            }
        });

        // Each touch toggles playback, showing the play icon while paused. Returning false passes
        // the event on to other handlers.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(videoView.isPlaying()){
                    videoView.pause();
                    play_icon.setVisibility(View.VISIBLE);


                }else {
                    videoView.start();
                    play_icon.setVisibility(View.GONE);

                }
                return false;
            }
        });

    }

    @Override
    public void c0() {
        // Pauses playback before setting E.
        videoView.pause();
        E = true;
    }

    @Override
    public void h0() {
        E = true;
        videoView.resume();
        if (videoView.isPlaying()) {
            play_icon.setVisibility(View.VISIBLE);
        } else {
            play_icon.setVisibility(View.GONE);
        }
    }


    @Override
    public void S() {
        // stopPlayback releases the player, so playing again needs the URI to be set again.
        videoView.stopPlayback();
        E = true;
    }
}
