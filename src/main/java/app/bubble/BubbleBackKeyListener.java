/*
 * Collapses the floating bubble when the back key is pressed while its view has key focus.
 */
package app.bubble;

import android.view.KeyEvent;
import android.view.View;

import com.ixtador.wa.star.messaging.FloatingBubble;

public class BubbleBackKeyListener implements View.OnKeyListener {
  public final FloatingBubble bubble;

  public BubbleBackKeyListener(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
    // Only the ACTION_DOWN half of a back press is consumed; the matching ACTION_UP and every
    // other key return false and pass on to other handlers.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      this.bubble.collapseBubble();
      return true;
    }
    return false;
  }
}
