package app.bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.ixtador.wa.star.MyApplication;
import com.ixtador.wa.star.messaging.FloatingBubble;

import d.e.a.c_2;
import d.e.a.h_2;
import d.e.a.m.v.k;
import d.e.a.q.e_2;

public class BubbleImageLoader implements Runnable {
  public final FloatingBubble bubble;

  public BubbleImageLoader(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void run() {
    // An empty "image_data" means no avatar is stored; the badge text is still updated.
    String imageEncoded = PreferenceManager.getDefaultSharedPreferences(this.bubble).getString("image_data", "");
    String badge_count = MyApplication.prefs.getString("badgecount", "");
    this.bubble.badgeCountText.setText(badge_count);
    if (!imageEncoded.equalsIgnoreCase("")) {
      final byte[] decodedString = Base64.decode(imageEncoded, Base64.DEFAULT);
      // decodeByteArray returns null when the bytes are not a valid image.
      final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      h_2<Drawable> builder = c_2.d(this.bubble).m(decodedByte);
      e_2 myoptions = e_2.B;
      // The options object is built once and kept in a static field for later runs.
      if (myoptions == null) {
        myoptions = new e_2().t(true).b();
        e_2.B = myoptions;
      }

      builder.z_3(myoptions).z_3(e_2.y(k.a)).E(this.bubble.bubbleImage);
    }
  }
}
