/*
 * On click, collapses the bubble and then opens the messaging app named in the code. If the
 * package manager has no launch intent for that package, it opens the app's store page through a
 * market: URI instead.
 */
package app.bubble;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtador.wa.star.messaging.FloatingBubble;

public class WhatsAppOpenListener implements View.OnClickListener {
  public final FloatingBubble bubble;

  public WhatsAppOpenListener(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onClick(final View v) {
    // The bubble is collapsed first, so it is no longer expanded over the screen that opens.
    this.bubble.collapseBubble();
    Intent intent;
    String whatsAppPackage = "com.whatsapp";
    intent = this.bubble.getPackageManager().getLaunchIntentForPackage(whatsAppPackage);
    if (intent == null) {
      // not installed: open its store page instead
      intent = new Intent(Intent.ACTION_VIEW);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.parse("market://details?id=" + whatsAppPackage));
    } else {
      // NEW_TASK is added on both paths. On this path CLEAR_TOP is also added to the launch
      // intent.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    this.bubble.startActivity(intent);
  }
}
