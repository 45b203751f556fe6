package app.main.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.o.b.r;
import b.o.b.w;

import java.util.ArrayList;

/**
 * fragments and titles are parallel lists. Add to both together so each index pairs a fragment
 * with its title.
 */
public class TabsPagerAdapter extends w {
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public final ArrayList<String> titles = new ArrayList<String>();

    public TabsPagerAdapter(r manager, Context context, ViewPager pager) {
        super(manager);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment l(int position) {
        return fragments.get(position);
    }
}
