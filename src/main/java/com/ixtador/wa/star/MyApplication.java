package com.ixtador.wa.star;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.preference.PreferenceManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The application: it starts the ads, the app-open ad manager, and holds what the screens share.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    /** The default preferences; the bubble reads its badge count ("badgecount") from them. */
    public static SharedPreferences prefs;

    /** The interstitial the splash starts loading and the home screen shows. */
    public static InterstitialAd interstitialAd;

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The shares hand out file:// Uris; a VM policy without the file-URI check lets them leave.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The sticker screens show their images with Fresco's views.
        Fresco.initialize(this);
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
    }

    /** Replaces the interstitial with a new one and starts loading it. */
    public static void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(instance);
        interstitialAd.setAdUnitId(instance.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
