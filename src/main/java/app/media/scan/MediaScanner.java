/*
 * Holds a context and a media scanner connection that a scan client uses to request scans and to
 * disconnect.
 */
package app.media.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    public Context context;
    public MediaScannerConnection connection;

    public MediaScanner(Context context, MediaScannerConnection connection) {
        this.context = context;
        this.connection = connection;
    }
}
