/*
 * Positions fall into two kinds: ad slots, marked by view type 900, and wrapped rows, whose index
 * is shifted back by the number of ad slots before them. Count, view type and binding all rely on
 * the same arithmetic, so they must change together. Ad rows get their own holder, built from the
 * configured layout and filled by AdLoadListener. AdRecyclerBuilder.create supplies the defaults.
 */
package app.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ixtador.wa.star.R;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;

/**
 * Interleaves native ad rows with the rows of the wrapped adapter, one ad after every
 * config.interval of them.
 */
public class AdRecyclerAdapter extends RecyclerViewAdapterWrapper {

   /**
    * Every position calculation divides by interval or interval + 1.
    */
   public final AdConfig config;

   public AdRecyclerAdapter(AdConfig config, AdLoadListener listener) {
      super(config.wrappedAdapter);
      this.config = config;
   }


   /**
    * One ad is added per full group of interval rows. With interval 10, 25 wrapped rows give 25 +
    * 25/10 = 27 items, and 9 rows give 9, because integer division drops the remainder.
    */
   @Override
   public int getItemCount() {
      int count = getWrappedAdapter().getItemCount();
      return count + (count / config.interval);
   }

   @Override
   public int getItemViewType(int position) {
      // Every (interval + 1)-th position shows a native ad, marked by view type 900
      boolean isAd = (position + 1) % (config.interval + 1) == 0;
      if (isAd) {
         return 900;
      } else {
         // Subtracts the number of ad slots at or before this position. With interval 10, position
         // 12 gives 12 - 13/11 = 11, because the ad sits at position 10.
         final int i = position - ((position + 1) / (config.interval + 1));
         return getWrappedAdapter().getItemViewType(i);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (getItemViewType(position) == 900) {
         AdViewHolder h = (AdViewHolder)holder;
         Animation animation = AnimationUtils.loadAnimation(h.getContext(), R.anim.animation_new);
         h.itemView.startAnimation(animation);
         // With reloadOnBind set, every bind requests a fresh ad. Otherwise only holders whose ad
         // has not loaded yet request one.
         if (config.reloadOnBind || !h.adLoaded) {
            // A new NativeAd and AdLoadListener pair is made for each request, and the listener
            // writes its result straight into holder h.
            NativeAd nativeAd = new NativeAd(h.getContext(), config.adId);
            NativeAdListener adListener = new AdLoadListener(this, h, nativeAd);
            nativeAd.setAdListener(adListener);
            nativeAd.loadAd();
         }
      } else {
         // Uses the same mapping as getItemViewType, so the wrapped adapter binds the row whose
         // type it reported.
         final int i = position - ((position + 1) / (config.interval+1));
         getWrappedAdapter().onBindViewHolder(holder, i);
      }
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType == 900) {
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         // The outer layout comes from config.layoutRes, and the native ad item layout is nested
         // into its container view. AdViewHolder then finds the ad views inside this combined
         // tree.
         View view = inflater.inflate(config.layoutRes, parent, false);
         ViewGroup adContainer = view.findViewById(config.containerId);
         LinearLayout adView = (LinearLayout)inflater.inflate(R.layout.item_facebook_native, parent, false);
         adContainer.addView(adView);
         return new AdViewHolder(view);
      }
      return getWrappedAdapter().onCreateViewHolder(parent, viewType);
   }

   public static class AdRecyclerBuilder {
      public final AdConfig config;

      public AdRecyclerBuilder(AdConfig config) {
         this.config = config;
      }

      /**
       * Defaults: an ad after every 10 rows, the outline layout with ad_container as the slot, and
       * a fresh ad request on every bind.
       */
      public static AdRecyclerBuilder create(String adId, RecyclerView.Adapter wrappedAdapter) {
         AdConfig config = new AdConfig(null);
         config.adId = adId;
         config.wrappedAdapter = wrappedAdapter;
         config.interval = 10;
         config.layoutRes = R.layout.item_facebook_native_ad_outline;
         config.containerId = R.id.ad_container;
         config.reloadOnBind = true;
         return new AdRecyclerBuilder(config);
      }

      public AdRecyclerAdapter build() {
         return new AdRecyclerAdapter(config, null);
      }
   }

   public static class AdConfig {
      public String adId;
      public RecyclerView.Adapter wrappedAdapter;
      public int interval;
      public int layoutRes;
      public int containerId;
      public boolean reloadOnBind;

      public AdConfig(AdLoadListener listener) {
      }
   }

   public static class AdViewHolder extends RecyclerView.ViewHolder {
      public View rootView;
      /**
       * Set to true only in AdLoadListener.onAdLoaded, so after a failed load it stays false and
       * the holder requests again on its next bind.
       */
      public boolean adLoaded;
      public LinearLayout adsContainer;
      public AdIconView adIcon;
      public MediaView mediaView;
      public TextView adTitle;
      public TextView socialContext;
      public TextView bodyText;
      public TextView callToAction;
      public LinearLayout adChoicesContainer;

      public AdViewHolder(View rootView) {
         super(rootView);
         this.rootView = rootView;
         adsContainer = rootView.findViewById(R.id.ads);
         adIcon = rootView.findViewById(R.id.native_ad_icon);
         adTitle = rootView.findViewById(R.id.native_ad_title);
         mediaView = rootView.findViewById(R.id.native_ad_media);
         socialContext = rootView.findViewById(R.id.native_ad_social_context);
         bodyText = rootView.findViewById(R.id.native_ad_body);
         callToAction = rootView.findViewById(R.id.native_ad_call_to_action);
         adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
         adLoaded = false;
      }

      /**
       * Takes the context from the ads container, so the inflated layout must contain the view
       * with id ads.
       */
      public Context getContext() {
         return adsContainer.getContext();
      }
   }
}
