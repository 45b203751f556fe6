/*
 * Builds the business status screen along the same lines as StatusActivity, but without a banner.
 * The "NightMode" flag in the "filename" preferences picks the theme before super.onCreate, and a
 * toolbar becomes the action bar. BusinessPagerAdapter then feeds a picture list and a saved list
 * into a pager that the TabLayout mirrors. It reuses the status screen's layout and attaches
 * BusinessTabListener after setupWithViewPager. The settings menu item opens an external app or
 * its store listing.
 */
package com.ixtador.wa.star.StatusSaver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.Objects;

import app.gallery.imageview.PictureListFragment;
import app.gallery.imageview.SavedFragment;

public class StatusBussinessActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp=getSharedPreferences("filename", Context.MODE_PRIVATE);
        // The theme is chosen before super.onCreate so the inflated views use it; a missing flag
        // reads as false and gives the light theme.
        if(sp.getBoolean("NightMode",false)==true){
            setTheme(R.style.darktheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.stetusbar));
        }else{
            setTheme(R.style.AppTheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusbar));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_status);

        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.viewPager = findViewById(R.id.pagerdiet);
        BusinessPagerAdapter adapter = new BusinessPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PictureListFragment(), (String) getResources().getText(R.string.statuses_image));
        adapter.addFragment(new SavedFragment(), (String) getResources().getText(R.string.saved_status));
        // Both pages are registered before setAdapter, so the first getCount call already sees 2.
        this.viewPager.setAdapter(adapter);
        this.tabLayout = findViewById(R.id.tab_layoutdiet);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // With only two pages, a limit of 3 keeps both fragments alive while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        // addOnTabSelectedListener adds to the existing listeners rather than replacing them, so
        // the pager link set up just above keeps working.
        this.tabLayout.addOnTabSelectedListener(new BusinessTabListener());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {
            // Open WhatsApp if installed, otherwise its store page
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            // getLaunchIntentForPackage returns null when the package is not installed, which
            // selects the store-listing fallback below.
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setData(Uri.parse("market://details?id=" + "com.whatsapp"));
            }
            startActivity(launchIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parallel lists of fragments and titles indexed by page position. addFragment appends to
     * both, keeping their sizes equal so getItem and getPageTitle stay valid for every position
     * below getCount.
     */
    public static final class BusinessPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        public final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public BusinessPagerAdapter(FragmentManager supportFragmentManager) {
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

}
