/*
 * Two-page pager adapter: position 0 builds SavedImagesFragment and position 1 builds
 * SavedVideosFragment. Each is created only when the fragment manager has no fragment for that
 * page yet.
 */
package app.main.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.SavedVideosFragment;
import app.gallery.SavedImagesFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must equal the number of cases in getItem. Other positions return null.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new SavedImagesFragment();
            case 1: return new SavedVideosFragment();
        }
        return null;
    }
}
