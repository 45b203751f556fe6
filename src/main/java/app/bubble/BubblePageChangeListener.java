/*
 * Keeps the bubble's tab strip in step with its ViewPager. Each child of tabContainer is one tab,
 * found by the page position. When a page is selected, this handler refocuses the bubble view,
 * refreshes the page adapter, scrolls the strip and moves the highlight to the chosen tab. The
 * scroll and idle callbacks do nothing.
 */
package app.bubble;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.messaging.FloatingBubble;

public class BubblePageChangeListener implements ViewPager.OnPageChangeListener {
  public final FloatingBubble bubble;

  public BubblePageChangeListener(final FloatingBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    this.bubble.bubbleView.setFocusableInTouchMode(true);
    // The view is made focusable in touch mode and given focus again, so it keeps receiving keys
    // such as back after the page changes.
    this.bubble.bubbleView.requestFocus();
    this.bubble.pageAdapter.refresh();
    // Scrolls to the right edge of the selected tab. This assumes the container holds a child for
    // every page position.
    this.bubble.tabScrollView.scrollTo(this.bubble.tabContainer.getChildAt(position).getRight(), 0);
    View selectedTab = this.bubble.tabContainer.getChildAt(position);
    View selectedIndicator = selectedTab.findViewById(R.id.currentItem);
    selectedIndicator.setBackgroundResource(R.drawable.round_text_shap2);
    // For example, if position 2 of four tabs is selected, tab 2 gets the highlight drawable and
    // tabs 0, 1 and 3 get the tranc colour.
    for (int j = 0; j < this.bubble.tabContainer.getChildCount(); j++) {
      if (j != position) {
        View tab = this.bubble.tabContainer.getChildAt(j);
        View indicator = tab.findViewById(R.id.currentItem);
        indicator.setBackgroundColor(this.bubble.getResources().getColor(R.color.tranc));
      }
    }
  }


  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
