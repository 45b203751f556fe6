/*
 * Full-screen viewer for one image whose path arrives in the "dataKey" extra. onCreate draws it
 * with Glide into a TouchImageView and wires two buttons. Download copies the file into a fixed
 * folder under the external storage root and registers the copy with the media scanner. Share
 * sends a file Uri of the path through a chooser. Without extras onCreate returns after setting
 * the layout, leaving both buttons unwired.
 */
package com.ixtador.wa.star.BusinessStatuses;

import android.media.MediaScannerConnection;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.TouchImageView;

import com.bumptech.glide.Glide;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class PicDetailsActivity extends AppCompatActivity {

    public Uri imageUri;

    public FloatingActionButton downloadFab, shareFab;
    public TouchImageView picImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; a request made afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pic_detial);

        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return;
        } else {

            // A missing "dataKey" gives null, and new File(null) below then throws
            // NullPointerException.
            String dataPath = bundle.getString("dataKey");

            imageUri = Uri.fromFile(new File(dataPath));

            downloadFab = findViewById(R.id.DownloadFab);
            shareFab = findViewById(R.id.shareFab);
            picImage = findViewById(R.id.picDetImg);

            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            // The minimum height equals the screen width in pixels, so the image area is at least
            // as tall as the screen is wide.
            picImage.setMinimumHeight(outMetrics.widthPixels);

            Glide.with(this).load(dataPath).into(picImage);

            downloadFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Parsing a path with no scheme and printing it back returns the same string,
                    // so this equals new File(dataPath).
                    File source = new File(Uri.parse(dataPath).toString());
                    String fileName = source.getName();

                    // java.io.File drops the trailing slash, so destDir.toString() + "/" +
                    // fileName below has a single separator.
                    File destDir = new File(Environment.getExternalStorageDirectory() + "/statussaver.whatsappStatus/Images/");
                    destDir.mkdirs();

                    try {
                        // The copy keeps the file name, e.g. a source ending in abc.jpg becomes
                        // destDir/abc.jpg, which is the path handed to the scanner; an existing
                        // file of that name is overwritten.
                        FileUtils.copyFileToDirectory(source, destDir);
                        // Scanned as "image/jpeg" whatever the file's real type is.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{destDir.toString() + "/" + fileName}, new String[]{"image/jpeg"}, null);
                        Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            });

            shareFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    // This is a file Uri of the raw path from "dataKey".
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                    // The chooser lets the user pick the receiving app each time.
                    startActivity(Intent.createChooser(intent, "Share Image Using"));
                }
            });
        }


    }
}
