/*
 * Full-screen player for a video whose path arrives in the "dataKey1" extra. onCreate attaches a
 * MediaController to the VideoView and starts playback at once. It also wires two buttons that
 * send the file as a video stream: one through the system chooser, one limited to a single app
 * package. After either send, an interstitial is shown if one has loaded. Touching the video
 * switches between playing and paused and shows or hides the play icon. onPause and onResume pause
 * and resume the VideoView, and onResume sets the icon to match.
 */
package com.ixtador.wa.star.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class VideoDetActivity extends AppCompatActivity {

    public FloatingActionButton shareButton;
    public FloatingActionButton repostButton;

    public VideoView videoView;
    public MediaController mediaController;
    public ImageView playIcon;

    public InterstitialAd mInterstitialAd;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, because they are fixed once
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_det);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Bundle extras = getIntent().getExtras();
        // Without extras, onCreate stops here and no views or listeners are set up.
        if (extras == null) {
            return;
        }
         String videoPath = extras.getString("dataKey1");

         Uri videoUri = Uri.parse(videoPath);

        shareButton = findViewById(R.id.VideoshareFab);
        repostButton = findViewById(R.id.rePost);
        videoView = findViewById(R.id.VideoVView);
        playIcon = findViewById(R.id.tech_play);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/");

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // The interstitial starts loading now. Each button checks isLoaded and otherwise only
        // logs.
        mInterstitialAd.loadAd(requestBuilder.build());


        if (mediaController == null) {
            mediaController = new MediaController(this);

            // Link Media Controller to VideoView
            videoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoView);
        }

        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.requestFocus();

        videoView.setVideoURI(Uri.parse(videoPath));


        // Playback starts straight away. onResume, which runs next, sets the play icon from
        // isPlaying.
        videoView.start();



        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                // The read grant covers the stream URI handed to the receiving app.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Select"));

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("video/*");
                whatsAppIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(videoPath)));
                // setPackage limits the send to one app, so the chooser lists only that app's
                // matching activities.
                whatsAppIntent.setPackage("com.whatsapp");
                whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(whatsAppIntent,"Share video Using"));

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });


        videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Each touch event that reaches the listener flips the state: while playing it
                // pauses and shows the icon, and while paused it starts and hides the icon.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the VideoView still receives it.
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the screen is not in front.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();

        // After resuming, the icon reflects the actual state: it is hidden only while playback is
        // running.
        if (videoView.isPlaying()) {

            playIcon.setVisibility(View.GONE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
        }
    }
}
