package app.sticker.adapters;

import androidx.fragment.app.Fragment;

import b.o.b.r;
import b.o.b.w;

import java.util.ArrayList;

import sticker.model.FragmentEntry;

/**
 * Pager backed by tabs: c() returns its size, and l(i) and d(i) return the fragment and title at
 * index i.
 */
public class TabPagerAdapter extends w {
    public final ArrayList<FragmentEntry> tabs = new ArrayList<>();

    @Override
    public int c() {
        return tabs.size();
    }

    @Override
    public Fragment l(int i) {
        return tabs.get(i).fragment;
    }

    @Override
    public CharSequence d(int i) {
        return tabs.get(i).name;
    }

    public TabPagerAdapter(r manager) {
        super(manager);
    }
}
