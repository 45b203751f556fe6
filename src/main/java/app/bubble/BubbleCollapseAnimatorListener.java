/*
 * Drives the bubble's collapse animation. For each animation frame it passes the animated integer
 * to moveView as the last coordinate argument, with -1 for the argument before it.
 */
package app.bubble;

import android.animation.ValueAnimator;

import com.ixtador.wa.star.messaging.FloatingBubble;

public class BubbleCollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final FloatingBubble bubble;

  public BubbleCollapseAnimatorListener(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    final int i = (Integer) animation.getAnimatedValue();
    FloatingBubble.moveView(this.bubble, this.bubble.bubbleView, -1, i);
  }
}
