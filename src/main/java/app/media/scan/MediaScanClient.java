/*
 * Scans one file path once the scanner's connection reports that it is connected, then disconnects
 * when that scan finishes.
 */
package app.media.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanClient
        implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScanner scanner;
    public final String path;

    public MediaScanClient(MediaScanner scanner, String path) {
        this.scanner = scanner;
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null mime type makes the scanner infer the type from the file extension.
        scanner.connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.connection.disconnect();
    }
}
