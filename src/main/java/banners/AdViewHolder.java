package banners;

import com.google.android.gms.ads.AdView;

/**
 * Holds the banner StatusActivity builds, so it lives on as one static view.
 */
public class AdViewHolder {
    public static AdView adView;
}
