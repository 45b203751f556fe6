package walkchat;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtador.wa.star.walkChat.WalkMainActivity;

/**
 * Keeps the loaded rewarded ad on the screen, or none when loading failed; either way loading is
 * over.
 */
public class RewardedAdLoadListener extends RewardedAdLoadCallback {
  public final WalkMainActivity activity;

  public RewardedAdLoadListener(final WalkMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded(RewardedAd rewardedAd) {
    this.activity.rewardedAd = rewardedAd;
    this.activity.adLoading = false;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    this.activity.rewardedAd = null;
    this.activity.adLoading = false;
  }
}
