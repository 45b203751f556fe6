package banners;

import com.google.android.gms.ads.AdView;

/**
 * Holds the banner StatusActivity builds.
 */
public class AdViewHolder {
    public static AdView adView;
}
