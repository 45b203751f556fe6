package app.sticker.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import sticker.model.FragmentEntry;

/**
 * Pager backed by tabs: getCount() returns its size, and getItem(i) and getPageTitle(i) return the fragment and title at
 * index i.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<FragmentEntry> tabs = new ArrayList<>();

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int i) {
        return tabs.get(i).fragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return tabs.get(i).name;
    }

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
