/*
 * Puts a tab bar over a ViewPager whose pages come from SubPagerAdapter. It uses the child
 * fragment manager, so the pages live inside this fragment.
 */
package app.gallery.imageview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.main.adapters.SubPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixtador.wa.star.R;

public class SavedFragment extends Fragment {
    public SubPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public TabLayout tabLayout;



    public SavedFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_saved, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        pagerAdapter = new SubPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = view.findViewById(R.id.main_tabs);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels below have to be
        // set after it or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);

        // getTabAt returns null for an index that doesn't exist, so these lines need the adapter
        // to supply at least two pages.
        tabLayout.getTabAt(0).setText(getResources().getText(R.string.image));
        tabLayout.getTabAt(1).setText(getResources().getText(R.string.video));

        return view;

    }
}
