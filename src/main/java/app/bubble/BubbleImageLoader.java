/*
 * Fills the bubble's badge text and avatar image from stored preferences. The badge count string
 * is read from the app-wide prefs and shown exactly as stored. The avatar is a Base64 string kept
 * in the default shared preferences; it is decoded to a bitmap, and Glide loads that bitmap into
 * the bubble's image view.
 */
package app.bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.ixtador.wa.star.MyApplication;
import com.ixtador.wa.star.messaging.FloatingBubble;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BubbleImageLoader implements Runnable {
  public final FloatingBubble bubble;

  public BubbleImageLoader(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void run() {
    String imageEncoded = PreferenceManager.getDefaultSharedPreferences(this.bubble).getString("image_data", "");
    String badgeCount = MyApplication.prefs.getString("badgecount", "");
    // The badge text is set before the image check, so it updates even when no avatar is stored.
    this.bubble.badgeCountText.setText(badgeCount);
    // An empty string means no image was saved, so the image view keeps whatever it already shows.
    if (!imageEncoded.equalsIgnoreCase("")) {
      final byte[] decodedBytes = Base64.decode(imageEncoded, Base64.DEFAULT);
      final Bitmap avatar = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
      RequestBuilder<Drawable> builder = Glide.with(this.bubble).load(avatar);
      // Both the memory cache and the disk cache are turned off, so Glide draws this freshly
      // decoded bitmap and never a cached copy from an earlier run.
      builder.apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(this.bubble.bubbleImage);
    }
  }
}
