/*
 * Settings screen for one on/off flag, "shake_on_off", kept in the private "Com.Setting"
 * preferences, with an adaptive banner ad underneath. onCreate picks the day or night theme and
 * status bar colour before any view is inflated, restores the switch from the stored flag, and
 * then attaches a listener that writes each change back. The banner's AdView is built in code,
 * sized from the screen width and loaded last. onDestroy releases it.
 */
package com.ixtador.wa.star.Activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.CompoundButton;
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
import app.helpers.SettingsPrefs;

public class ShakeActivity extends AppCompatActivity {

    /**
     * Mirrors the stored "shake_on_off" flag. Its change listener is the only place in this class
     * that writes the flag.
     */
    public SwitchCompat shakeSwitch;

    public AdView adView;

    /**
     * Opened in onCreate before the switch is restored. The listener reads it when the user
     * toggles.
     */
    public SharedPreferences pref;

    public FrameLayout mBannerContainer;
    public SettingsPrefs myNightModeChecker;

    @Override
    public void onBackPressed() {


        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        myNightModeChecker = new SettingsPrefs(ShakeActivity.this);

        // setTheme has to run before super.onCreate and setContentView. Otherwise the inflated
        // views keep the manifest theme.
        if (myNightModeChecker.getNightMode()) {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);

        } else {
            setTheme(R.style.AppTheme);
            applyStatusBarColor(R.color.statusbar);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);

        shakeSwitch = findViewById(R.id.shak);
        pref = getSharedPreferences("Com.Setting", MODE_PRIVATE);
        boolean checked = this.pref.getBoolean("shake_on_off", false);
        // The stored value is applied before the listener is attached. Restoring it therefore
        // neither rewrites the flag nor opens the auto-start dialog.
        this.shakeSwitch.setChecked(checked);

        this.shakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor editor = ShakeActivity.this.pref.edit();
                    editor.putBoolean("shake_on_off", true);
                    editor.apply();

                    // Only switching on asks about auto-start. Switching off just stores false.
                    StartupHelper.showAutoStartDialog(ShakeActivity.this);
                } else {
                    SharedPreferences.Editor editor = ShakeActivity.this.pref.edit();
                    editor.putBoolean("shake_on_off", false);
                    editor.apply();

                }
            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.bringToFront();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);




        // This layout view is only a container. The AdView that shows ads is created below and
        // added to it.
        mBannerContainer =  findViewById(R.id.adView);

        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));


        mBannerContainer.addView(adView);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest  adRequest = requestBuilder.build();


        Display disp = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        disp.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;


        // The adaptive size takes a width in dp. For example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);



        // Size and unit id are both set before loadAd, which is why the load comes last.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);


    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar's up arrow navigates to the parent activity declared for this screen.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The AdView is created by this activity, so it is destroyed before the activity itself is
        // torn down.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The status bar can only be coloured from Lollipop on. Older devices keep the theme's bar.
     */
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }
}
