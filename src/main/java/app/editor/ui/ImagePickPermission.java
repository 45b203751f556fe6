package app.editor.ui;

import android.content.Intent;
import android.provider.MediaStore;

import com.ixtador.wa.star.myapplication.PhotoEditeActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Opens the gallery picker once storage access is granted; the pick comes back as request 1001
 * and is added to the editor as an image.
 */
public class ImagePickPermission implements MultiplePermissionsListener {
    public final PhotoEditeActivity activity;

    public ImagePickPermission(PhotoEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
