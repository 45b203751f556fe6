/*
 * Plays one video, given as a URI string in the fragment arguments, in a VideoView with a play
 * icon overlay. onCreateView reads the string, and initViews starts playback at once and wires
 * focus and touch handlers. The lifecycle callbacks and the user-visibility hint then pause,
 * resume or stop the same videoView, so they rely on initViews having run.
 */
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

import com.ixtador.wa.star.R;

public class VideoFragment extends Fragment {
    public VideoView videoView;
    public String video;
    public ImageView play_icon;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pagers can send this hint before onCreateView; the isVisible() check keeps videoView,
        // still null then, from being used.
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment is added, shown, attached to a window and VISIBLE.
        // Otherwise the visibility change is ignored.
        if (isVisible()) {
            if (!isVisibleToUser) {
                videoView.pause();
            }
            if (isVisibleToUser) {
                videoView.start();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image3, container, false);
        // Reads the video URI string stored under "videoKey" from the arguments.
        video = getArguments().getString("videoKey");

        Log.e("VideoFragment1", "onCreateView: " + video);
        try {
            // Uri.parse throws on a null string, so a missing "videoKey" skips initViews and only
            // logs.
            Uri.parse(video);

            initViews(view);
        }catch (Exception e){
            Log.e("VideoFragment1", "onCreateView: " + e.getMessage());
        }

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(View view) {
        videoView = view.findViewById(R.id.VideoVView);
        play_icon = view.findViewById(R.id.tech_play);

        videoView.setVideoURI(Uri.parse(video));
        // Playback begins as soon as the views are bound, before any focus or touch.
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

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch event toggles playback, showing the icon while paused and hiding it
                // while playing.
                if(videoView.isPlaying()){
                    videoView.pause();
                    play_icon.setVisibility(View.VISIBLE);


                }else {
                    videoView.start();
                    play_icon.setVisibility(View.GONE);

                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void onPause() {
        // Pauses playback before the fragment pauses.
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the VideoView to reopen its stream after the pause in onPause.
        videoView.resume();
        if (videoView.isPlaying()) {
            play_icon.setVisibility(View.VISIBLE);
        } else {
            play_icon.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // stopPlayback stops and releases the underlying player before the fragment is destroyed.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
