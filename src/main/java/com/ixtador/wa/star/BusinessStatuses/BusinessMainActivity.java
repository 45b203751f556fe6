/*
 * Home screen with seven tabs over a ViewPager filled by HomePagerAdapter. onCreate picks a dark
 * or light theme from SettingsPrefs before any view exists, initializes ads with the app id, and
 * loads a banner and an interstitial. It then labels the tabs and installs the toolbar as the
 * action bar with an up button. A back press shows the interstitial if it has loaded.
 */
package com.ixtador.wa.star.BusinessStatuses;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import app.helpers.SettingsPrefs;
import app.main.adapters.HomePagerAdapter;

public class BusinessMainActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public HomePagerAdapter pagerAdapter;
    public ViewPager viewPager;

    //settings Preferance for theme
    public SettingsPrefs themePrefs;

    public AdView adView;
    public InterstitialAd interstitialAd;


    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown; either way super.onBackPressed() then closes the screen.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //preparing theme
        themePrefs = new SettingsPrefs(this);
        // setTheme must run before super.onCreate and setContentView; views inflated earlier would
        // keep the previous theme.
        int themeResId = themePrefs.getNightMode() ? R.style.darktheme : R.style.AppTheme;
        setTheme(themeResId);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_main);
        String appId = getResources().getString(R.string.admob_app_id);
        // Initialized with the app id from resources before the banner and interstitial requests
        // below.
        MobileAds.initialize(this, appId);

        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // A limit of 7 keeps all seven pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(7);


        tabLayout = findViewById(R.id.main_tabs);
        // setupWithViewPager creates one tab per adapter page with the adapter's titles; the calls
        // below overwrite those titles.
        tabLayout.setupWithViewPager(viewPager);


        // getTabAt returns null for an index past the last tab, so these seven lines need the
        // adapter to report at least seven pages.
        tabLayout.getTabAt(0).setText(getResources().getText(R.string.statuses_image));
        tabLayout.getTabAt(1).setText(getResources().getText(R.string.statuses_video));
        tabLayout.getTabAt(2).setText(getResources().getText(R.string.saved_status));
        tabLayout.getTabAt(3).setText(getResources().getText(R.string.whats_sent_image));
        tabLayout.getTabAt(4).setText(getResources().getText(R.string.whats_sent_video));
        tabLayout.getTabAt(5).setText(getResources().getText(R.string.whats_recevide_images));
        tabLayout.getTabAt(6).setText(getResources().getText(R.string.whats_recevide_video));

        // Replace ActionBar with Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar(), which returns this toolbar's action bar only
        // after the call.
        setSupportActionBar(toolbar);

        // ActionBar Back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
