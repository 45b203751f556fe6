/*
 * Increments the floating bubble's shared counter each time it runs, writes the new value into the
 * bubble's counter text, and then schedules and clears work on the bubble's own handler.
 */
package app.bubble;

import android.os.Handler;

import com.ixtador.wa.star.messaging.FloatingBubble;

public class BadgeCounterTask implements Runnable{
  public final FloatingBubble bubble;

  public BadgeCounterTask(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void run() {
    this.bubble.counter++;
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
      }
    }, 400);
    this.bubble.counterText.setText(String.valueOf(this.bubble.counter));
    this.bubble.handler.postDelayed(this.bubble.counterRunnable, 200);
    this.bubble.handler.removeCallbacksAndMessages(null);
  }
}
