package app.main.adapters;

import androidx.fragment.app.Fragment;

import b.o.b.r;
import b.o.b.w;

import app.gallery.imageview.AboutFragment;
import app.gallery.imageview.ImageGalleryFragment2;

public class SubPagerAdapter extends w {

    public SubPagerAdapter(r fm) {
        super(fm);
    }

    /**
     * Must equal the number of cases in l. Other positions return null.
     */
    @Override
    public int c() {
        return 2;
    }

    /**
     * Creates a fresh fragment on every call.
     */
    @Override
    public Fragment l(int position) {
        switch (position) {
            case 0: return new ImageGalleryFragment2();
            case 1: return new AboutFragment();
        }
        return null;
    }
}
