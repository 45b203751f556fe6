/*
 * Pager adapter with seven fixed pages, each position mapped to a new gallery fragment instance.
 * FragmentPagerAdapter calls getItem only for a page that has no fragment yet in the fragment
 * manager, so these constructors do not run on every swipe.
 */
package app.main.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.StatusImagesFragment;
import app.gallery.VideosFragment;
import app.gallery.MainSavedFragment;
import app.gallery.SentImagesFragment;
import app.gallery.SentVideosFragment;
import app.gallery.ImageGalleryFragment;
import app.gallery.ReceivedVideosFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {

    public ChatPagerAdapter(FragmentManager fm) {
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
            case 0: return new StatusImagesFragment();
            case 1: return new VideosFragment();
            case 2: return new MainSavedFragment();
            case 3: return new SentImagesFragment();
            case 4: return new SentVideosFragment();
            case 5: return new ImageGalleryFragment();
            case 6: return new ReceivedVideosFragment();
        }
        // Reached for any position outside 0 to 6.
        return null;
    }
}
