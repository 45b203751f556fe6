/*
 * Shows the .mp4 files of one storage folder as swipeable pages and lets the user share, repost or
 * save the video on screen. The folder and the save target come from the intent extras "videoPath"
 * and "saveVideoPath", each appended to the external storage root. onCreate builds the pager, then
 * loadVideos fills videoList and adds one VideoFragment per file in the same order, so page index
 * and list index agree. The selected page's path is kept in currentUri, which all three button
 * handlers read when clicked. The start page comes from the shared ViewerPosition.position,
 * applied while loading and again shortly after each resume.
 */
package com.ixtador.wa.star.Activity;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtador.wa.star.R;

import app.shared.ViewerPosition;
import app.helpers.VideoFragment;
import app.main.adapters.TabsPagerAdapter;
import app.model.PathInfo;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoViewActivity extends AppCompatActivity {
    /**
     * Owns the fragment and title lists that loadVideos appends to; it is given the pager as well
     * as the fragment manager.
     */
    public TabsPagerAdapter pagerAdapter;

    public ViewPager viewPager;
    /**
     * One entry per page in page order; onPageSelected and the start-page lookup index it by page
     * position.
     */
    public ArrayList<PathInfo> videoList = new ArrayList<>();

    public Button downloadButton;
    public Button shareButton;
    public Button repostButton;
    /**
     * Path of the selected video stored as a Uri with no scheme, e.g. "/storage/x/a.mp4"; the
     * handlers call toString on it to get the path back and build a file Uri from that.
     */
    public Uri currentUri;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        Log.e("ImageViewActivity", "onCreate: ");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        downloadButton = findViewById(R.id.video_Download);
        shareButton = findViewById(R.id.share_video);
        repostButton = findViewById(R.id.re_post_video);

        viewPager = findViewById(R.id.viewPager);
        // Created before loadVideos runs, because loadVideos writes into this adapter's lists.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getApplicationContext(), viewPager);
        viewPager.setAdapter(pagerAdapter);


        // Any exception from loading, including one from a missing extras bundle, is only logged;
        // videoList then stays empty and the guard below ends onCreate.
        try {
            loadVideos();
        } catch (Exception e) {
            Log.e("ImageViewActivity", "onCreateView: " + e.getMessage());
        }
        // With no videos loadVideos has shown "Empty", and the screen stays without pages.
        if (videoList.isEmpty()) return;
        // ViewerPosition.position holds the index of the page to start on. It must lie within
        // 0..videoList.size()-1, or get() throws IndexOutOfBoundsException. currentUri is set here
        // because the first page is selected before the listener below exists.
        currentUri = Uri.parse(String.valueOf(new File(videoList.get(ViewerPosition.position).path)));

        // Only onPageSelected does work here, and it receives the newly selected position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Updating this shared field is what moves all three buttons to the new page,
                // since each handler reads currentUri at click time rather than holding its own
                // path.
                currentUri = Uri.parse(String.valueOf(new File(videoList.get(position).path)));


                repostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(currentUri))));
                        // setPackage limits the send to the app with package "com.whatsapp", so
                        // the chooser offers only that target; if the package is not installed, no
                        // app matches the intent.
                        intent.setPackage("com.whatsapp");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share video Using"));
                    }
                });
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(currentUri))));
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Image Using"));
                    }
                });

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File source = new File(currentUri.toString());
                        String fileName = source.getName();

                        // The extra is appended as is to the storage root, so it must start with a
                        // separator: with a root of /storage/emulated/0, the extra "/Saved" gives
                        // /storage/emulated/0/Saved, while "Saved" would give
                        // /storage/emulated/0Saved.
                        String saveVideoPath = getIntent().getExtras().getString("saveVideoPath");
                        File destFile = new File(Environment.getExternalStorageDirectory().toString() + saveVideoPath);


                        // mkdirs returns false when the folder already exists and the result is
                        // not checked; a folder that cannot be created surfaces as an IOException
                        // from the copy.
                        destFile.mkdirs();
                        try {
                            FileUtils.copyFileToDirectory(source, destFile);
                            // copyFileToDirectory keeps the file name, so destFile + "/" +
                            // fileName is the path of the new copy that the media scanner is told
                            // about; the null callback means nothing waits for the scan.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{destFile.toString() + "/" + fileName}, new String[]{"video/mp4"}, null);
                            Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            // A failed copy skips the scan and shows the exception message instead
                            // of "Saved".
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                });
            }
        });


        // These are the handlers for the first page and match the ones onPageSelected re-attaches.
        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(currentUri))));
                intent.setPackage("com.whatsapp");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share video Using"));
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(currentUri))));
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image Using"));
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File source = new File(currentUri.toString());
                String fileName = source.getName();

                String saveVideoPath = getIntent().getExtras().getString("saveVideoPath");
                File destFile = new File(Environment.getExternalStorageDirectory().toString() + saveVideoPath);


                destFile.mkdirs();
                try {
                    FileUtils.copyFileToDirectory(source, destFile);
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{destFile.toString() + "/" + fileName}, new String[]{"video/mp4"}, null);
                    Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    public final void loadVideos() {
        // getExtras() is null when the launching intent carried no extras; the resulting exception
        // reaches the catch in onCreate.
        String videoPath = getIntent().getExtras().getString("videoPath");

        File videoDir = new File(Environment.getExternalStorageDirectory().toString() + videoPath);

        // A missing folder or a plain file leaves videoList unchanged, which leads to the "Empty"
        // toast below.
        if (videoDir.isDirectory()) {
            ArrayList<PathInfo> paths = new ArrayList<PathInfo>();
            File[] files = videoDir.listFiles();

            // listFiles returns null on an I/O error, which is treated like an empty folder.
            if (files != null) {
                // Sorting happens before filtering, so page order follows LastModifiedFileComparator.LASTMODIFIED_REVERSE.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File file : files) {
                    // The suffix check is case-sensitive, so "clip.MP4" is skipped.
                    if (file.getName().endsWith(".mp4")) {
                        PathInfo item = new PathInfo();

                        item.name = file.getName();
                        Log.e("ImageViewActivity", "getItem: " + file.length());

                        item.path = file.getAbsolutePath();
                        paths.add(item);
                    }
                }
            }
            Log.e("ImageViewActivity", "## ## getItem: " + paths.size());
            // Appends without clearing, so a second call would list each video twice.
            videoList.addAll(paths);

        }


        if (videoList.size() != 0) {
            for (int i = 0; i < videoList.size(); i++) {
                Log.e("ImageViewActivity", "loadImages: " + i);
                Log.e("ImageViewActivity", "loadImages: " + videoList.get(i).path + "\n" + videoList.get(i).name);

                String path = videoList.get(i).path;
                String name = videoList.get(i).name;

                Bundle bundle = new Bundle();
                bundle.putString("videoKey", path);

                Fragment fragment = new VideoFragment();
                fragment.setArguments(bundle);

                // Fragment and title are added as a pair, so index i of each adapter list
                // describes videoList.get(i).
                pagerAdapter.fragments.add(fragment);
                pagerAdapter.titles.add(name);
                // refresh the pager after adding the page
                pagerAdapter.notifyDataSetChanged();

                // Called on every pass; ViewPager clamps an index beyond the pages added so far to
                // the last one, so the call after the final page is the one that reaches
                // ViewerPosition.position.
                viewPager.setCurrentItem(ViewerPosition.position);

            }
        } else {
            // Reached when no videos were found; onCreate then stops before binding the buttons.
            Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posted with a 100 ms delay so the selection of ViewerPosition.position is re-applied after the pager has had
        // time to lay out its pages.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no pages the pager ignores this call.
                viewPager.setCurrentItem(ViewerPosition.position);
            }
        }, 100L);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() ends the activity whatever the default back handling did.
        finish();
    }
}
