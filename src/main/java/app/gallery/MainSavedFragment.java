/*
 * Hosts a pager with an image tab and a video tab, backed by TabPagerAdapter on the child fragment
 * manager. adapter and viewPager are static, so they hold the instances from the most recently
 * created view.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.main.adapters.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

public class MainSavedFragment extends Fragment {

    public static TabPagerAdapter adapter;
    public TabLayout tabLayout;

    public static ViewPager viewPager;

    public MainSavedFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_saved, container, false);
        viewPager = v.findViewById(R.id.viewPager);
        adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = v.findViewById(R.id.main_tabs);
        // Tab texts are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter; getTabAt returns null for a missing index.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getResources().getText(R.string.image));
        tabLayout.getTabAt(1).setText(getResources().getText(R.string.video));
        return v;
    }

}
