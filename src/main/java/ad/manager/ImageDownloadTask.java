/*
 * Runs one blocking URL read on AsyncTask's worker thread and hands the outcome back on the main
 * thread, where onPostExecute invokes the callback. doInBackground copies the response to disk in
 * 8192-byte chunks. Any exception, from creating the file to closing the streams, makes it return
 * null instead of a file.
 */
package ad.manager;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import ad.callbacks.FileCallback;

/**
 * Downloads url into a temp file of the cache dir. The callback gets the file's path and the file,
 * or nulls when the download failed.
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, File> {
    public final Context context;
    public final String url;
    public final FileCallback callback;

    public ImageDownloadTask(Context context, String url, FileCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public File doInBackground(Void... voids) {
        try {
            // createTempFile picks a new unique name with the "sticker" prefix and the default
            // ".tmp" suffix, so two downloads never write to the same file.
            File file = File.createTempFile("sticker", null, context.getCacheDir());
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream, and only the count actually read is written,
            // so a short last chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(File file) {
        callback.onFileReady(file == null ? null : file.getAbsolutePath(), file);
    }
}
