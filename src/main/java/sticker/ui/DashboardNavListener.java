package sticker.ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtador.wa.star.Sticker.AppStickerActivity.DashboardActivity;

/**
 * Keeps the dashboard activity and defines no methods of its own.
 */
public class DashboardNavListener implements BottomNavigationView.b_2 {

    public final DashboardActivity activity;

    public DashboardNavListener(DashboardActivity activity) {
        this.activity = activity;
    }
}
