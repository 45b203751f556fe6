/*
 * Receives load results for one native ad that AdRecyclerAdapter requests for one ad row. On a
 * load it shows the row and fills its texts from the ad. It also places an ad options view and
 * registers the title and call-to-action button as click targets. On an error it hides the row.
 * The holder and ad it keeps tie each callback to the row that made the request.
 */
package app.main.adapters;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdLoadListener implements NativeAdListener {
   public final AdRecyclerAdapter.AdViewHolder holder;
   public final NativeAd nativeAd;

   public AdLoadListener(AdRecyclerAdapter adapter, AdRecyclerAdapter.AdViewHolder holder, NativeAd nativeAd) {
      this.holder = holder;
      this.nativeAd = nativeAd;
   }

   @Override
   public void onAdClicked(Ad ad) {

   }

   @Override
   public void onAdLoaded(Ad ad) {
      // Callbacks for any other ad object are ignored, so the holder only receives data from the
      // ad this listener was built with.
      if (ad != nativeAd) {
         return;
      }
      holder.adsContainer.setVisibility(View.VISIBLE);
      holder.callToAction.setVisibility(View.VISIBLE);
      // Clears any earlier view registration of this ad before registerViewForInteraction binds it
      // again below.
      nativeAd.unregisterView();
      holder.adTitle.setText(nativeAd.getAdvertiserName());
      holder.socialContext.setText(nativeAd.getAdSocialContext());
      holder.bodyText.setText(nativeAd.getAdBodyText());
      holder.callToAction.setText(nativeAd.getAdCallToAction());

      AdOptionsView adOptionsView = new AdOptionsView(holder.getContext(), nativeAd, null);
      // Emptying the slot first stops a rebound holder from stacking a second options view.
      holder.adChoicesContainer.removeAllViews();
      holder.adChoicesContainer.addView(adOptionsView);

      List<View> clickableViews = new ArrayList<>();
      clickableViews.add(holder.adTitle);
      clickableViews.add(holder.callToAction);

      nativeAd.registerViewForInteraction(holder.adsContainer,
            holder.mediaView,
            holder.adIcon,
            clickableViews);
      // Stops onBindViewHolder from loading another ad into this holder, unless reloadOnBind is set.
      holder.adLoaded = true;
   }

   @Override
   public void onError(Ad ad, AdError error) {
      holder.adsContainer.setVisibility(View.GONE);
   }

   @Override
   public void onLoggingImpression(Ad ad) {

   }

   @Override
   public void onMediaDownloaded(Ad ad) {

   }
}
