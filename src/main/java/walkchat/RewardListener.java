/*
 * Called by the ads library once the user has earned the reward.
 */
package walkchat;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * The rewarded ad was watched: Walk Chat is unlocked for good.
 */
public class RewardListener implements OnUserEarnedRewardListener {
  public final WalkMainActivity activity;

  public RewardListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUserEarnedReward(RewardItem rewardItem) {
    // apply writes the preference asynchronously, while the in-memory flag on the next line takes
    // effect at once.
    this.activity.permissionPrefs.edit().putBoolean("key_walk_rewarded", false).apply();
    // RewardedAdCallback closes the screen on dismissal only while this flag is true, so clearing
    // it keeps the screen open.
    this.activity.showReward = false;
  }
}
