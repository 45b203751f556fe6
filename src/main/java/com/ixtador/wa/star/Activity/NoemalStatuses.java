package com.ixtador.wa.star.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.c.j_2;

import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;
import app.main.adapters.ChatPagerAdapter;

public class NoemalStatuses extends j_2 {


    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ChatPagerAdapter pagerAdapter;
    public SettingsPrefs themeHelper;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeHelper = new SettingsPrefs(this);
        // The theme must be chosen before super.onCreate below, because the window and the
        // inflated views take their styles from the theme active at that point.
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
        z(toolbar);
        u().m(true);
        viewPager =  findViewById(R.id.view_Pager);
        tabLayout = findViewById(R.id.main_tabs);
        pagerAdapter = new ChatPagerAdapter(p());

        viewPager.setAdapter(pagerAdapter);
        // Seven tabs (indices 0 to 6) are titled below, so a limit of 7 pages on each side keeps
        // every page alive once created instead of rebuilding it on each swipe.
        viewPager.setOffscreenPageLimit(7);
        tabLayout.setupWithViewPager(viewPager);

        // These titles must stay after setupWithViewPager, which rebuilds the tabs from the
        // adapter and would replace titles set earlier.
        tabLayout.g(0).a(getResources().getText(R.string.statuses_image));
        tabLayout.g(1).a(getResources().getText(R.string.statuses_video));
        tabLayout.g(2).a(getResources().getText(R.string.saved_status));
        tabLayout.g(3).a(getResources().getText(R.string.whats_sent_image));
        tabLayout.g(4).a(getResources().getText(R.string.whats_sent_video));
        tabLayout.g(5).a(getResources().getText(R.string.whats_recevide_images));
        tabLayout.g(6).a(getResources().getText(R.string.whats_recevide_video));




    }

    public void applyStatusBarColor(int color) {
        // Setting the status bar colour needs API 21 or newer; older devices keep the theme's
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(b.i.c.a_2.b(getApplicationContext(),color));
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

        // This menu item opens the messaging app rather than a settings screen.
        if (id == R.id.action_settings) {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                launchIntentForPackage = new Intent("android.intent.action.VIEW");
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentForPackage.setData(Uri.parse("market://details?id=" + "com.whatsapp"));
            }
            startActivity(launchIntentForPackage);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
