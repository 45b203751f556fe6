/*
 * Runs when a pack's tray image has downloaded. It builds a new StickerPack on that file with the
 * old pack's identifier, name and publisher, adds it to StickerPackRegistry.packs, and starts one
 * ImageDownloadTask per sticker. Each sticker callback updates the progress dialog and adds its
 * file to the new pack at its own index. The callback for the last index reloads the pack from the
 * registry, rebuilds the grid adapter and hides the progress UI. A pack with no stickers is shown
 * straight away.
 */
package sticker.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;

import ad.callbacks.FileCallback;
import ad.manager.FileUtils;
import ad.manager.ImageDownloadTask;
import ad.manager.StickerPackRegistry;

import app.sticker.adapters.StickerGridAdapter;

import sticker.model.StickerPack;

import java.io.File;

public class StickerDownloadCallback implements FileCallback {

    public final StickerPackDetailsActivity activity;
    public final StickerPack stickerPack;

    public StickerDownloadCallback(StickerPackDetailsActivity activity, StickerPack stickerPack) {
        this.activity = activity;
        this.stickerPack = stickerPack;
    }

    @Override
    public void onFileReady(String path, File tmpFile) {
        try {
            // An empty or null path does nothing, and the progress UI stays as it is.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);

                StickerPack newPack = new StickerPack(
                        stickerPack.identifier,
                        stickerPack.name,
                        stickerPack.publisher,
                        Uri.fromFile(file),
                        "",
                        "",
                        "",
                        "",
                        activity, true);

                // The pack is registered before any sticker arrives, so the final step can find it
                // again by identifier.
                StickerPackRegistry.packs.add(newPack);

                for (int i = 0; i < stickerPack.stickers.size(); i++) {

                    // The anonymous callback can only capture an effectively final local, so i is
                    // copied here.
                    int finalI = i;
                    FileCallback fileCallback = new FileCallback() {
                        @Override
                        public void onFileReady(String path, File tmpFile) {
                            try {
                                // The percentage comes from the index, not from how many downloads
                                // have finished. For example, with 4 stickers index 1 gives 100 *
                                // 2 / 4 = 50. Multiplying before dividing keeps integer division
                                // from rounding every step down to 0.
                                int prog = 100 * (finalI + 1) / stickerPack.stickers.size();
                                activity.progressDialog.setMessage(activity.getString(R.string.labal_downloading_sticker) + " : " + prog + "%");

                                if (!TextUtils.isEmpty(path)) {
                                    File file1 = new File(path);

                                    // The sticker goes in at its own index, so an index whose path
                                    // is empty gets no sticker.
                                    newPack.addSticker(Uri.fromFile(file1), activity, finalI);
                                }
                                // the last download is done, even a failed one: show the downloaded pack
                                if (finalI == stickerPack.stickers.size() - 1) {

                                    // The temporary file is deleted only in the last index's
                                    // callback.
                                    if (tmpFile != null) FileUtils.deleteRecursively(tmpFile);
                                    // Here the pack is read back from the registry by identifier,
                                    // whereas the empty-pack branch uses newPack directly.
                                    activity.stickerPack = StickerPackRegistry.getStickerPack(stickerPack.identifier);
                                    activity.stickerAdapter = new StickerGridAdapter(
                                            activity.getLayoutInflater(),
                                            R.drawable.sticker_error,
                                            activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                                            activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                                            activity.stickerPack,
                                            activity.clickListener);
                                    activity.stickersRecyclerView.setAdapter(activity.stickerAdapter);
                                    if (activity.progressDialog != null ? activity.progressDialog.isShowing() : false)
                                        activity.progressDialog.dismiss();
                                    activity.progressBar.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any exception in this callback is shown as a short toast that
                                // includes the exception's text.
                                Toast.makeText(activity, "Fail : " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    };

                    // Each task gets its own callback bound to index i.
                    new ImageDownloadTask(activity, "", fileCallback).execute();
                }

                // A pack with no stickers starts no download, so it is shown at once.
                if (stickerPack.stickers.isEmpty()) {
                    // With no stickers no callback ever runs the finishing step, so this branch
                    // does its work here.
                    activity.stickerPack = newPack;
                    activity.showStickers();
                    activity.progressDialog.dismiss();
                    activity.progressBar.setVisibility(View.GONE);
                }

                // This runs right after the tasks are started, not after they finish, so the
                // options menu is rebuilt for the new state at that point.
                activity.invalidateOptionsMenu();
            }
        } catch (Exception e) {
        }
    }
}
