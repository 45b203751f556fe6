/*
 * Pager adapter with seven fixed pages, mixing fragments from the imageview gallery package with
 * VideoListFragment from the main pages package. FragmentPagerAdapter asks getItem only for a page
 * that has no fragment yet in the fragment manager, so a new fragment is not built on every swipe.
 */
package app.main.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.imageview.PictureListFragment;
import app.gallery.imageview.SavedFragment;
import app.gallery.imageview.SentImageFragment;
import app.gallery.imageview.SentVideoFragment;
import app.gallery.imageview.ImageGalleryFragment;
import app.gallery.imageview.BusinessReceivedVideosFragment;
import app.main.pages.VideoListFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Page count. It must equal the number of cases in getItem, or the extra positions get null.
     */
    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new PictureListFragment();
            case 1: return new VideoListFragment();
            case 2: return new SavedFragment();
            case 3: return new SentImageFragment();
            case 4: return new SentVideoFragment();
            case 5: return new ImageGalleryFragment();
            case 6: return new BusinessReceivedVideosFragment();
        }
        // Reached for any position outside 0 to 6.
        return null;
    }
}
