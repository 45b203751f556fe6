package walkchat;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * A shown ad is used up. Closing it without earning the reward leaves Walk Chat locked, so the
 * screen closes.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
  public final WalkMainActivity activity;

  public RewardedAdCallback(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    this.activity.rewardedAd = null;
    if (this.activity.showReward) {
      this.activity.finish();
    }
  }
}
