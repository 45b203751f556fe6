/*
 * Displays one image, given as a file path in the "dataKey" extra, full screen in a zoomable view,
 * with a save button and a share button. Saving copies the file into a fixed folder on external
 * storage and asks the media scanner to index the copy. Sharing sends a file Uri for the same path
 * through the system chooser. If the intent has no extras, the method returns right after
 * inflating the layout, so neither button gets a listener.
 */
package com.ixtador.wa.star.Activity;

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

import java.io.File;
import java.io.IOException;

public class PicDetialActivity extends AppCompatActivity {

  public FloatingActionButton downloadFab,shareFab;
  public TouchImageView picImage;
  public Uri imageUri;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A window feature can only be requested before setContentView, which is why this comes
        // first. The fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pic_detial);
        Bundle bundle = getIntent().getExtras();
        // When there are no extras the fields stay null. When extras exist, "dataKey" must be
        // present, because new File(null) throws.
        if (bundle == null) return;
         // "dataKey" is a file path, also shared below as a file Uri.
         String dataPath = bundle.getString("dataKey");
        // The Uri is built once here and read later by the share listener.
        imageUri = Uri.fromFile(new File(dataPath));

        downloadFab = findViewById(R.id.DownloadFab);
        shareFab = findViewById(R.id.shareFab);
        picImage = findViewById(R.id.picDetImg);
               File imageFile = new File(dataPath);
             DisplayMetrics displayMetrics = new DisplayMetrics();
             getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Sets the minimum height to the screen width, so on a 1080-pixel-wide screen the view
            // is at least 1080 pixels tall.
            picImage.setMinimumHeight(displayMetrics.widthPixels);

             // Glide decodes the file in the background and sets the image when it is ready, so
             // the view can be empty for a moment.
             Glide.with(this).load(imageFile).into(picImage);
             downloadFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // For a plain path, parsing and turning it back into a string gives the same
                     // text, so this is the same file the image was loaded from.
                     File imageFile = new File(Uri.parse(dataPath).toString());

                     String fileName = imageFile.getName();
                     // The target folder is fixed. mkdirs leaves an existing folder alone, and its
                     // return value is not checked.
                     File imageDirectory = new File(Environment.getExternalStorageDirectory() + "/swin1998.whatsappStatus/Images/");
                     imageDirectory.mkdirs();
                     try {
                         // The copy keeps the file's name and overwrites a file of that name in
                         // the folder. Any failure lands in the IOException branch below.
                         org.apache.commons.io.FileUtils.copyFileToDirectory(imageFile, imageDirectory);

                         //Adding it to database
                         MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageDirectory.toString() + "/" + fileName}, new String[]{"image/jpeg"}, null);
                         // The scan is only requested and has no callback, so "Saved" appears once
                         // the copy finishes, not once indexing finishes.
                         Toast.makeText(PicDetialActivity.this.getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();

                     } catch (IOException e) {
                         e.printStackTrace();
                         // The error toast shows the exception's own message.
                         Toast.makeText(PicDetialActivity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                     }

                 }
             });

             shareFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // The MIME type is always image/jpeg, whatever the real file format is.
                     // Receivers read the image from EXTRA_STREAM.
                     Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                     shareIntent.setType("image/jpeg");
                     shareIntent.putExtra(Intent.EXTRA_STREAM, PicDetialActivity.this.imageUri);
                     PicDetialActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));

                 }
             });

    }
}
