/*
 * Shows one image from a path passed in the fragment arguments and lets the user copy that file
 * into a folder on external storage. onCreateView reads the path, loads it with Glide into the
 * zoomable image view, and wires the download button, whose click handler reuses the imagePath
 * field set there.
 */
package app.helpers;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.TouchImageView;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class ImageFragment extends Fragment {
    public TouchImageView imageView;
    public String imagePath;
    public FloatingActionButton download;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image2, container, false);

        // Requires arguments holding the path under "newKey"; without an arguments bundle this
        // call fails.
        imagePath = getArguments().getString("newKey");
        Log.e("ImageFragment1", "onCreateView:" + imagePath);
        try {

            imageView = view.findViewById(R.id.picDetImg);
            download =  view.findViewById(R.id.buttonImageDownload);
            Glide.with(getContext()).load(imagePath).into(imageView);
        } catch (Exception e) {
            Log.e("ImageFragment1", "onCreateView: " + e.getMessage());

        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uri.parse(...).toString() hands back the same string, so imagePath is used as a
                // plain file path.
                File sourceLocation= new File(Uri.parse(imagePath).toString());
                String filename=sourceLocation.getName();
                File targetLocation= new File(Environment.getExternalStorageDirectory()+"/jdoe1990.whatsappStatus/Images/");
                // Creates the folder and any missing parents; if it cannot be created, the copy
                // below fails with an IOException that is shown as a toast.
                targetLocation.mkdirs();
                try {
                    FileUtils.copyFileToDirectory(sourceLocation, targetLocation);
                    // copyFileToDirectory keeps the source name, so the scanned path is the target
                    // plus filename, e.g. a.jpg becomes .../Images/a.jpg; File drops the trailing
                    // slash, leaving one separator.
                    MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{targetLocation.toString() + "/" + filename}, new String[]{"image/jpeg"}, null);
                    Toast.makeText(getActivity().getApplicationContext(),"Saved", Toast.LENGTH_LONG).show();





                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }
}
