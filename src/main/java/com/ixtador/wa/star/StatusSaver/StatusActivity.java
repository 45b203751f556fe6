/*
 * Builds the status screen: a themed activity that sets up a toolbar, a two-tab pager and an
 * anchored banner ad in onCreate. The "NightMode" flag in the "filename" preferences picks the
 * theme before the layout is inflated. StatusPagerAdapter then receives the image and saved
 * fragments, and the TabLayout mirrors the pager. The banner is stored in the static
 * AdViewHolder.adView, and onDestroy releases it only when this activity created it. The menu's
 * settings item hands off to an external app or to its store listing.
 */
package com.ixtador.wa.star.StatusSaver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.Objects;

import banners.AdViewHolder;
import app.gallery.StatusImagesFragment;
import app.gallery.MainSavedFragment;

public class StatusActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp=getSharedPreferences("filename",MODE_PRIVATE);
        // setTheme must run before super.onCreate and setContentView, or the views inflate with
        // the manifest theme; a missing flag reads as false and gives the light theme.
        if(sp.getBoolean("NightMode",false)==true){
            setTheme(R.style.darktheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.stetusbar));
        }else{
            setTheme(R.style.AppTheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusbar));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_status);
        // The container is looked up here because loadBannerAd adds the banner into it, so it must
        // be set before that call.
        adContainer = findViewById(R.id.adView);

        setSupportActionBar(findViewById(R.id.toolbar));
        // requireNonNull fails at once if the toolbar did not become the action bar, instead of
        // failing later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.viewPager = findViewById(R.id.pagerdiet);
        StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new StatusImagesFragment(), (String) getResources().getText(R.string.statuses_image));
        adapter.addFragment(new MainSavedFragment(), (String) getResources().getText(R.string.saved_status));
        // Both fragments are added before setAdapter, so the pager gets a count of 2 from its
        // first getCount call.
        this.viewPager.setAdapter(adapter);
        this.tabLayout = findViewById(R.id.tab_layoutdiet);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // A limit of 3 is more than the two pages, so neither fragment is torn down while the
        // other one is shown.
        viewPager.setOffscreenPageLimit(3);
        loadBannerAd();

        this.tabLayout.addOnTabSelectedListener(new StatusTabListener());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // The shared banner is released with the screen that built it.
        if (AdViewHolder.adView != null && AdViewHolder.adView.getContext() == this) {
            AdViewHolder.adView.destroy();
            AdViewHolder.adView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {
            // Open WhatsApp if installed, otherwise its store page
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            // A launch intent exists only when the package is installed; otherwise a view intent
            // for the store listing is built.
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setData(Uri.parse("market://details?id=" + "com.whatsapp"));
            }
            startActivity(launchIntent);
            // Returning true marks the item as handled; all other ids fall through to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment grows
     * both lists together, so their sizes stay equal and getItem and getPageTitle agree for every
     * position below getCount.
     */
    public static final class StatusPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        public final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public StatusPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public final int getCount() {
            return mFragmentList.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }

        @Override
        public final Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        public final void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }
    }

    private void loadBannerAd(){
        AdViewHolder.adView = new AdView(this);
        AdViewHolder.adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(AdViewHolder.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width to density-independent units for the adaptive size; for
        // example, 1080 px at density 2.625 gives 411 after truncation.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdViewHolder.adView.setAdSize(adSize);
        AdViewHolder.adView.loadAd(adRequest);
    }

    public FrameLayout adContainer;

}
