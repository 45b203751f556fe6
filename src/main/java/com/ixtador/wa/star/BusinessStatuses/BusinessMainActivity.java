package com.ixtador.wa.star.BusinessStatuses;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.c.j_2;
import b.b.c.l;
import b.f.c_2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

import d.j.b.b.a.e_2;
import d.j.b.b.a.k;
import d.j.b.b.f.a.en2;
import app.helpers.SettingsPrefs;
import app.main.adapters.HomePagerAdapter;

import java.lang.ref.WeakReference;

/**
 * Seven-tab pager of status pages, with a toolbar, a night or day theme from SettingsPrefs, and
 * banner and interstitial ads.
 */
public class BusinessMainActivity extends j_2 {

    public TabLayout tabLayout;
    public HomePagerAdapter pagerAdapter;
    public ViewPager viewPager;

    //settings Preferance for theme
    public SettingsPrefs themePrefs;

    public AdView adView;
    public k interstitialAd;


    @Override
    public void onBackPressed() {
        // When interstitialAd.a() is true, only f() runs and the activity stays open; a further
        // back press is needed to finish.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.f();

        } else {
            Intent i = new Intent(this, BusinessMainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }
        f.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //preparing theme
        themePrefs = new SettingsPrefs(this);
        // The theme is chosen before super.onCreate(), because a theme set later does not reach
        // the window or the views that setContentView inflates.
        int ThemeResId = themePrefs.getNightMode() ? R.style.darktheme : R.style.AppTheme;
        setTheme(ThemeResId);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_main);
        // reads the shared delegate set; the value is unused
        c_2<WeakReference<l>> activityDelegates = l.b_4;
        String str1 = getResources().getString(R.string.admob_app_id);
        en2.f().c(this, str1, null);

        adView = findViewById(R.id.adView);
        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);
        adView.a(adRequest);

        interstitialAd = new k(this);
        interstitialAd.d(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.b(new e_2(new e_2.a_2()));

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new HomePagerAdapter(p());
        viewPager.setAdapter(pagerAdapter);

        // The limit counts pages on each side of the current one, so 7 keeps all seven tabs alive
        // and swiping never rebuilds a page.
        viewPager.setOffscreenPageLimit(7);


        tabLayout = findViewById(R.id.main_tabs);
        // Tabs come from the adapter's pages here, so the titles below can only be applied
        // afterwards, and they need at least seven pages.
        tabLayout.setupWithViewPager(viewPager);


        tabLayout.g(0).a(getResources().getText(R.string.statuses_image));
        tabLayout.g(1).a(getResources().getText(R.string.statuses_video));
        tabLayout.g(2).a(getResources().getText(R.string.saved_status));
        tabLayout.g(3).a(getResources().getText(R.string.whats_sent_image));
        tabLayout.g(4).a(getResources().getText(R.string.whats_sent_video));
        tabLayout.g(5).a(getResources().getText(R.string.whats_recevide_images));
        tabLayout.g(6).a(getResources().getText(R.string.whats_recevide_video));

        // Replace ActionBar with Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        z(toolbar);

        // ActionBar Back
        u().m(true);
    }
}
