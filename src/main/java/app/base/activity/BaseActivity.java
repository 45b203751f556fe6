/*
 * Picks a light or dark theme and status bar color from the saved night-mode setting, then builds
 * the subclass screen by setting its layout and calling initViews and then loadData.
 */
package app.base.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.helpers.SettingsPrefs;

import com.ixtador.wa.star.R;

public abstract class BaseActivity extends AppCompatActivity {
    public SettingsPrefs themeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeHelper = new SettingsPrefs(BaseActivity.this);

        // The theme must be set before super.onCreate so that views created afterwards use it.
        if (themeHelper.getNightMode()) {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);
        } else {
            setTheme(R.style.AppTheme);
            applyStatusBarColor(R.color.white);
        }
        super.onCreate(savedInstanceState);

        super.setContentView(getLayoutId());
        initViews();
        loadData();
    }

    public void applyStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21; color is a color resource id, not a
        // color value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }

    public abstract void loadData();

    public abstract void initViews();

    public abstract int getLayoutId();
}
