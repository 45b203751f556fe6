/*
 * Supplies a ViewPager with fragments and tab titles from two public lists that callers fill in
 * matching order. The page count follows fragments, and getPageTitle reads titles at the same
 * index, so titles needs an entry for every fragment.
 */
package app.main.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public final ArrayList<String> titles = new ArrayList<String>();

    /**
     * Only the manager is passed on; context and pager are not stored.
     */
    public TabsPagerAdapter(FragmentManager manager, Context context, ViewPager pager) {
        super(manager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
