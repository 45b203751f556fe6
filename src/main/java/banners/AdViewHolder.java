package banners;

import com.google.android.gms.ads.AdView;

/**
 * Holds the banner StatusActivity builds, as one static view until that screen is destroyed.
 */
public class AdViewHolder {
    public static AdView adView;
}
