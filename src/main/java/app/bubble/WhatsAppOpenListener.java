package app.bubble;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtador.wa.star.messaging.FloatingBubble;

/**
 * Collapses the bubble, then opens WhatsApp, or its store page when no launch intent exists.
 */
public class WhatsAppOpenListener implements View.OnClickListener {
  public final FloatingBubble bubble;

  public WhatsAppOpenListener(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onClick(final View v) {
    this.bubble.collapseBubble();
    Intent i;
    String WhatsAppType = "com.whatsapp";
    i = this.bubble.getPackageManager().getLaunchIntentForPackage(WhatsAppType);
    if (i == null) {
      // not installed: open its store page instead
      i = new Intent(Intent.ACTION_VIEW);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // A market URI needs a store app; without one, startActivity throws
      // ActivityNotFoundException.
      i.setData(Uri.parse("market://details?id=" + WhatsAppType));
    } else {
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // CLEAR_TOP brings an existing WhatsApp activity forward instead of adding another.
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    this.bubble.startActivity(i);
  }
}
