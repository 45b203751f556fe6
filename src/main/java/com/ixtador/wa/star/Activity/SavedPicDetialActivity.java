/*
 * Opens a detail view for a stored image whose path comes in the "dataKey" extra. It shows the
 * image in a zoomable view and offers save and share. Unlike the full-screen viewer, it keeps the
 * window title and status bar, and it hands Glide the path string rather than a File. Save copies
 * the file into a fixed external folder and asks the media scanner to index it. Share sends the
 * file Uri through a chooser.
 */
package com.ixtador.wa.star.Activity;

import android.media.MediaScannerConnection;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.TouchImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

public class SavedPicDetialActivity extends AppCompatActivity {
  public FloatingActionButton downloadFab,shareFab;
  public TouchImageView picImage;
  public Uri imageUri;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pic_detial);
        Bundle bundle = getIntent().getExtras();
        // Without extras the method stops after inflating the layout, and the buttons get no
        // listeners. With extras, "dataKey" must be present, because new File(null) throws.
        if (bundle == null) return;
         String dataPath = bundle.getString("dataKey");
        imageUri = Uri.fromFile(new File(dataPath));

        downloadFab = findViewById(R.id.DownloadFab);
        shareFab = findViewById(R.id.shareFab);
        picImage = findViewById(R.id.picDetImg);
             DisplayMetrics displayMetrics = new DisplayMetrics();
             getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The minimum height equals the screen width in pixels. On a 1440-pixel-wide display,
            // for example, the image area is at least 1440 pixels tall.
            picImage.setMinimumHeight(displayMetrics.widthPixels);

             // Glide loads the path asynchronously, so the view can be blank until decoding
             // finishes.
             Glide.with(this).load(dataPath).into(picImage);
             downloadFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // Parsing the plain path and reading it back as a string gives the same path,
                     // so the source file is the image on display.
                     File imageFile = new File(Uri.parse(dataPath).toString());

                     String fileName = imageFile.getName();
                     // mkdirs does nothing when the folder already exists, and its result is
                     // ignored. The copy below then fails if the folder still can't be created.
                     File imageDirectory = new File(Environment.getExternalStorageDirectory() + "/swin1998.whatsappStatus/Images/");
                     imageDirectory.mkdirs();
                     try {
                         // commons-io refuses to copy a file onto itself, which happens when
                         // dataPath already lies in this Images folder. Both exception types are
                         // caught, so every failure is shown in a toast.
                         org.apache.commons.io.FileUtils.copyFileToDirectory(imageFile, imageDirectory);

                         //Adding it to database
                         MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageDirectory.toString() + "/" + fileName}, new String[]{"image/jpeg"}, null);
                         // The scan request is asynchronous and has no callback, so this toast
                         // confirms the copy only.
                         Toast.makeText(SavedPicDetialActivity.this.getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();

                     } catch (IOException | IllegalArgumentException e) {
                         e.printStackTrace();
                         // The message comes straight from the exception, which can be empty.
                         Toast.makeText(SavedPicDetialActivity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                     }

                 }
             });

             shareFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                     shareIntent.setType("image/jpeg");
                     // The shared stream is a file Uri of the same "dataKey" path that was used
                     // for loading.
                     shareIntent.putExtra(Intent.EXTRA_STREAM, SavedPicDetialActivity.this.imageUri);
                     SavedPicDetialActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));

                 }
             });

    }
}
