/*
 * Drives the bubble's expand animation. For each animation frame it passes the animated integer to
 * moveView as the first coordinate argument, with -1 for the one after it.
 */
package app.bubble;

import android.animation.ValueAnimator;

import com.ixtador.wa.star.messaging.FloatingBubble;

public class BubbleExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final FloatingBubble bubble;

  public BubbleExpandAnimatorListener(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    final int i = (Integer) animation.getAnimatedValue();
    FloatingBubble.moveView(this.bubble, this.bubble.bubbleView, i, -1);
  }
}
