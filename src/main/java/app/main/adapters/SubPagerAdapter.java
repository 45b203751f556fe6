/*
 * Two-page pager adapter: position 0 builds BusinessSavedImagesFragment and position 1 builds
 * BusinessSavedVideosFragment. Each fragment is created only when the fragment manager has none
 * for that page yet.
 */
package app.main.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.imageview.BusinessSavedVideosFragment;
import app.gallery.imageview.BusinessSavedImagesFragment;

public class SubPagerAdapter extends FragmentPagerAdapter {

    public SubPagerAdapter(FragmentManager fm) {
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
            case 0: return new BusinessSavedImagesFragment();
            case 1: return new BusinessSavedVideosFragment();
        }
        return null;
    }
}
