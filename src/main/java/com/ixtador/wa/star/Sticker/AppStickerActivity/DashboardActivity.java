package com.ixtador.wa.star.Sticker.AppStickerActivity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtador.wa.star.R;

import ad.manager.AdManager;
import app.sticker.adapters.TabPagerAdapter;
import app.sticker.base.StickerBaseActivity;
import app.sticker.creator.StickerPackListFragment;
import sticker.model.FragmentEntry;
import sticker.ui.DashboardNavListener;

/**
 * Sticker maker home: the user's own packs and the default packs, one pack list each.
 */
public class DashboardActivity extends StickerBaseActivity {
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_dashboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdManager.loadAd(this);

        StickerPackListFragment defaultList = new StickerPackListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(getString(R.string.txt_isLoadDefaultPackList), true);
        defaultList.setArguments(arguments);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.tabs.add(new FragmentEntry(getString(R.string.my_sticker_packs), new StickerPackListFragment()));
        pagerAdapter.tabs.add(new FragmentEntry(getString(R.string.default_sticker_packs), defaultList));

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new DashboardNavListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });
    }
}
