/*
 * Shows a settings screen with one switch that turns a stored shake option on or off, under a
 * toolbar with an Up button and above a banner ad. onCreate reads the night-mode flag to pick the
 * theme and status bar colour, restores the switch from the "Com.Setting" preferences, then sizes
 * and loads the ad. onDestroy releases that ad view.
 */
package com.ixtador.wa.star.shakeShortcut;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixtador.wa.star.R;

import app.dialog.StartupHelper;

public class ShakeActivity extends AppCompatActivity {
    public AdView adView;
    public SharedPreferences preferences;
    public SwitchCompat shakeSwitch;
    public FrameLayout adContainer;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it; when the flag is missing it defaults to false, which gives AppTheme.
        boolean nightMode = getSharedPreferences("filename", Context.MODE_PRIVATE).getBoolean("NightMode", false);

        if (nightMode) {
            setTheme(R.style.darktheme);
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.stetusbar));
        } else {
            setTheme(R.style.AppTheme);
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusbar));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);

        shakeSwitch = findViewById(R.id.shak);
        preferences = getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        boolean checked = preferences.getBoolean("shake_on_off", false);
        // The stored state is restored before the listener is attached, so this call does not
        // write preferences again or open the auto-start dialog.
        shakeSwitch.setChecked(checked);
        // Turning the switch on both saves true and opens the auto-start dialog. Turning it off
        // only saves false.
        shakeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("shake_on_off", true);
                editor.apply();
                StartupHelper.showAutoStartDialog(ShakeActivity.this);
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("shake_on_off", false);
                editor.apply();
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        // The action bar here is the toolbar passed to setSupportActionBar just above, so these
        // calls must come after that line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        adContainer = findViewById(R.id.adView);
        // The ad view is created in code and added to the container, so its ad size has to be set
        // before loadAd is called further down.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp, the unit the adaptive size call takes; for
        // example 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // The banner height comes from this width and the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up returns to the parent activity declared for this one; any other item falls
            // through to the default handling.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Releases the ad view created in onCreate before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
