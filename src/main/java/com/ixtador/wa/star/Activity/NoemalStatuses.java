/*
 * Shows a screen of seven tabs, each labelled from a string resource, with a toolbar and an up
 * arrow. Before the activity is created, it reads the night-mode setting from SettingsPrefs and
 * uses it to pick both the theme and the status bar color. Pages come from a ChatPagerAdapter, and
 * the TabLayout builds its tabs from that adapter. The options menu's settings item opens the
 * com.whatsapp app, or a store page for it when that app is not installed.
 */
package com.ixtador.wa.star.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;
import app.main.adapters.ChatPagerAdapter;

public class NoemalStatuses extends AppCompatActivity {


    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ChatPagerAdapter pagerAdapter;
    public SettingsPrefs themeHelper;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeHelper = new SettingsPrefs(this);
        // setTheme has to run before super.onCreate and setContentView, or the views are inflated
        // with the manifest theme instead.
        if (themeHelper.getNightMode()) {
                setTheme(R.style.darktheme);
                applyStatusBarColor(R.color.stetusbar);

        } else {
            setTheme(R.style.HomTheme);
            applyStatusBarColor(R.color.white);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager =  findViewById(R.id.view_Pager);
        tabLayout = findViewById(R.id.main_tabs);
        pagerAdapter = new ChatPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // With seven pages and a limit of seven on each side, every page that has been created
        // stays alive while the user swipes, instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(7);
        tabLayout.setupWithViewPager(viewPager);

        // The tabs come from the adapter's pages, so these labels match tabs by position and
        // replace any page titles. The adapter must supply at least seven pages, because a missing
        // position makes getTabAt return null.
        tabLayout.getTabAt(0).setText(getResources().getText(R.string.statuses_image));
        tabLayout.getTabAt(1).setText(getResources().getText(R.string.statuses_video));
        tabLayout.getTabAt(2).setText(getResources().getText(R.string.saved_status));
        tabLayout.getTabAt(3).setText(getResources().getText(R.string.whats_sent_image));
        tabLayout.getTabAt(4).setText(getResources().getText(R.string.whats_sent_video));
        tabLayout.getTabAt(5).setText(getResources().getText(R.string.whats_recevide_images));
        tabLayout.getTabAt(6).setText(getResources().getText(R.string.whats_recevide_video));




    }

    /**
     * Turns the color resource into a color int through ContextCompat. Below Lollipop nothing
     * happens, because Window.setStatusBarColor only exists from API 21.
     */
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(),color));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and that null decides which of the two intents below is built.
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // The fallback is a market: URI, which a store app resolves to the details page
                // for the package.
                launchIntentForPackage = new Intent(Intent.ACTION_VIEW);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentForPackage.setData(Uri.parse("market://details?id=" + "com.whatsapp"));
            }
            startActivity(launchIntentForPackage);
            return true;
        }

        // Every other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }



}
