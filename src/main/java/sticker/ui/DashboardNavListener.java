/*
 * Holds the DashboardActivity and turns navigation item ids into page indexes of its viewPager.
 */
package sticker.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.DashboardActivity;

/**
 * Shows the dashboard page of the tapped bottom navigation item.
 */
public class DashboardNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final DashboardActivity activity;

    public DashboardNavListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the default-packs item maps to page 1, and every other item id selects page 0.
        activity.viewPager.setCurrentItem(item.getItemId() == R.id.nav_default_packs ? 1 : 0);
        // Returning true lets the navigation view mark the tapped item as selected.
        return true;
    }
}
