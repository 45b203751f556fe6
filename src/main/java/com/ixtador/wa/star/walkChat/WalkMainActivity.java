/*
 * Runs a settings screen where a switch and an opacity slider are stored in the "permission"
 * preferences, a button opens another app's launch screen, and a rewarded video ad may be required
 * to unlock the screen. onCreate may show the unlock prompt, wires the controls and starts loading
 * the ad. The results of loading and showing the ad come back through listener objects that
 * receive this activity. Each onResume checks accessibility, overlay and camera access in that
 * order and shows a permission dialog for the first one missing, leaving the others to later
 * resumes.
 */
package com.ixtador.wa.star.walkChat;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import walkchat.AccessibilityAllowListener;
import walkchat.AccessibilityCancelListener;
import walkchat.AccessibilityDialogKeyListener;
import walkchat.CameraAllowListener;
import walkchat.CameraCancelListener;
import walkchat.CameraDialogKeyListener;
import walkchat.OverlayAllowListener;
import walkchat.OverlayCancelListener;
import walkchat.OverlayDialogKeyListener;
import walkchat.RewardListener;
import walkchat.RewardedAdCallback;
import walkchat.RewardedAdLoadListener;
import walkchat.WalkAccessibilityService;

public class WalkMainActivity extends AppCompatActivity {
    /**
     * Each dialog is rebuilt by onResume, which dismisses any earlier instance held in the same
     * field first.
     */
    public Dialog accessibilityDialog, overlayDialog, cameraDialog;
    public SharedPreferences walkPreferences;
    public SharedPreferences permissionPrefs;
    public SwitchCompat walkSwitch;
    public TextView opacityText;
    public RewardedAd rewardedAd;
    /**
     * Set to true when loadRewardedAd starts a request; the Yes button reads it to choose between
     * showing the prompt again and showing the ad.
     */
    public boolean adLoading;
    /**
     * Read once in onCreate from key_walk_rewarded with a default of true, so the unlock prompt
     * appears unless that key holds false.
     */
    public Boolean showReward;
    /**
     * Holds the unlock prompt so the Yes handler can show it again after the button click has
     * dismissed it.
     */
    public AlertDialog alertDialog;
    public AppCompatSeekBar opacitySeekBar;
    /**
     * Last progress value from the slider; it starts at 0 and only the slider's listener changes
     * it.
     */
    public int opacity = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_walk);
        // permissionPrefs and walkPreferences both open the "permission" file, so they read and
        // write the same keys.
        permissionPrefs = getSharedPreferences("permission", MODE_PRIVATE);
        showReward = permissionPrefs.getBoolean("key_walk_rewarded", true);

        if (showReward) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Watch video ad to unlock this feature now");
            // Get Ad Reward
            builder.setCancelable(false);
            // The click has already dismissed the dialog; while a load is pending it is shown
            // again with a toast, otherwise launchRewardedAd either shows the ad or closes the
            // screen.
            builder.setPositiveButton("Yes", (dialog, id) -> {
                if (adLoading) {
                    alertDialog.show();
                    Toast.makeText(WalkMainActivity.this, "Sorry Video is Not Available At this time", Toast.LENGTH_SHORT).show();
                } else {
                    launchRewardedAd(this);
                }
            });
            // Declining closes this screen with finish.
            builder.setNegativeButton("No", (dialog, id) -> {
                Intent intent = new Intent(WalkMainActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
            });
            AlertDialog alert = builder.create();
            // The prompt is shown before the rest of the screen is wired, and its reference is
            // kept in alertDialog for the Yes handler.
            alert.show();
            alertDialog = alert;
        }

        walkPreferences = getSharedPreferences("permission", Context.MODE_PRIVATE);
        Button btn =  findViewById(R.id.openWhatsapp);
        btn.setOnClickListener(new OpenWhatsappListener());
        walkSwitch = findViewById(R.id.btnWalk_switch);
        boolean checked = walkPreferences.getBoolean("mWalk_Switch_key", false);
        // The saved state is restored before the listener is attached, so this call does not write
        // it back.
        walkSwitch.setChecked(checked);
        walkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferences.Editor editor = walkPreferences.edit();
                editor.putBoolean("mWalk_Switch_key", true);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = walkPreferences.edit();
                editor.putBoolean("mWalk_Switch_key", false);
                editor.apply();
            }
        });

        opacityText = findViewById(R.id.opacity_text);
        opacitySeekBar = findViewById(R.id.border_eek);
        // Defaults to 2 when nothing has been saved; both the label and the slider start from this
        // value.
        int savedProgress = walkPreferences.getInt("OpacitykeySeekbar", 2);
        opacityText.setText(String.valueOf(savedProgress));
        opacitySeekBar.setProgress(savedProgress);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for user drags and also for setProgress calls made after the listener is
            // attached, and saves both the raw step and a scaled float each time.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                opacity = progress;
                opacityText.setText(String.valueOf(progress));
                SharedPreferences.Editor editor = walkPreferences.edit();
                editor.putInt("OpacitykeySeekbar", opacity);
                // The float is the step divided by 12, so step 6 stores 0.5 and step 12 stores
                // 1.0.
                editor.putFloat("Opacitykey", progress / 12.0f);
                editor.apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Get Ad
        loadRewardedAd();

        //Setting toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    //Resume activity and checking permission
    @Override
    public final void onResume() {
        super.onResume();

        // checking Accessibility permission
        ComponentName cn = new ComponentName(this, WalkAccessibilityService.class);
        // The setting is one string of flattened component names joined by colons, such as
        // "a.b/.S1:c.d/.S2"; when it is null the scan is skipped and enabled stays false.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_accessibility_services");
        boolean enabled = false;
        if (flat != null) {
            TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
            colonSplitter.setString(flat);
            while (true) {
                if (!colonSplitter.hasNext()) {
                    break;
                }
                // Entries that don't parse give null and are skipped; a match with this app's
                // service ends the scan early.
                ComponentName enabledService = ComponentName.unflattenFromString(colonSplitter.next());
                if (enabledService != null) {
                    if (enabledService.equals(cn)) {
                        enabled = true;
                        break;
                    }
                }
            }
        }

        // A new dialog is built on each resume while the service is still not enabled; one left
        // showing from an earlier resume is dismissed first.
        if (!enabled) {

            if (accessibilityDialog != null) accessibilityDialog.dismiss();
            accessibilityDialog = new Dialog(this);
            accessibilityDialog.setContentView(R.layout.prmison_dailog);
            // Not cancelable, so Back and outside taps don't close it on their own; key events go
            // to the key listener set below.
            accessibilityDialog.setCancelable(false);
            accessibilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView logo = accessibilityDialog.findViewById(R.id.drw_logo);
            logo.setImageResource(R.mipmap.ic_launcher_round);
            logo.setVisibility(View.VISIBLE);
            LottieAnimationView animation = accessibilityDialog.findViewById(R.id.anm_logo);
            animation.setAnimation("notificacion.json");
            animation.playAnimation();
            animation.setVisibility(View.GONE);
            TextView tital = accessibilityDialog.findViewById(R.id.tital);
            tital.setText("Accessibility Permission");
            TextView mesage = accessibilityDialog.findViewById(R.id.mesage);
            mesage.setText("Press go ALLOW button on the next screen, find WaStar and give accessibility permission to perform this feature.");
            Button allow = accessibilityDialog.findViewById(R.id.allow);
            allow.setOnClickListener(new AccessibilityAllowListener(this));
            ImageView cancel = accessibilityDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new AccessibilityCancelListener(this));
            accessibilityDialog.setOnKeyListener(new AccessibilityDialogKeyListener(this));
            accessibilityDialog.show();

        // checking draw over permisson
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            if (overlayDialog != null) overlayDialog.dismiss();
            overlayDialog = new Dialog(WalkMainActivity.this);
            overlayDialog.setContentView(R.layout.prmison_dailog);
            overlayDialog.setCancelable(false);
            overlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView logo = overlayDialog.findViewById(R.id.drw_logo);
            logo.setImageResource(R.mipmap.ic_launcher_round);
            logo.setVisibility(View.VISIBLE);
            LottieAnimationView animation = overlayDialog.findViewById(R.id.anm_logo);
            animation.setAnimation("notificacion.json");
            animation.playAnimation();
            animation.setVisibility(View.GONE);
            TextView tital = overlayDialog.findViewById(R.id.tital);
            tital.setText("Overlay Permission Required");
            TextView mesage = overlayDialog.findViewById(R.id.mesage);
            mesage.setText("Overlay permission is required so that you can chat from anywhere. Bubble chat wont work without this permission");
            Button allow = overlayDialog.findViewById(R.id.allow);
            allow.setOnClickListener(new OverlayAllowListener(this));
            ImageView cancel = overlayDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new OverlayCancelListener(this));
            overlayDialog.setOnKeyListener(new OverlayDialogKeyListener(this));
            overlayDialog.show();

            // checking camera permission
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            if (cameraDialog != null) cameraDialog.dismiss();
            cameraDialog = new Dialog(WalkMainActivity.this);
            cameraDialog.setContentView(R.layout.prmison_dailog);
            cameraDialog.setCancelable(false);
            cameraDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView logo = cameraDialog.findViewById(R.id.drw_logo);
            logo.setImageResource(R.mipmap.ic_launcher_round);
            logo.setVisibility(View.VISIBLE);
            LottieAnimationView animation = cameraDialog.findViewById(R.id.anm_logo);
            animation.setAnimation("notificacion.json");
            animation.playAnimation();
            animation.setVisibility(View.GONE);
            TextView tital = cameraDialog.findViewById(R.id.tital);
            tital.setText("Camera Permission");
            TextView mesage = cameraDialog.findViewById(R.id.mesage);
            mesage.setText("Wa Star needs Camera related Permission to work Properly");
            Button allow = cameraDialog.findViewById(R.id.allow);
            allow.setOnClickListener(new CameraAllowListener(this));
            ImageView cancel = cameraDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new CameraCancelListener(this));
            cameraDialog.setOnKeyListener(new CameraDialogKeyListener(this));
            cameraDialog.show();
        }
    }

    //Destroying activity
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // Loads the rewarded ad if none is loaded yet
    private void loadRewardedAd() {
        // A request starts only while no ad is held, and RewardedAdLoadListener receives this
        // activity to handle the outcome of the load.
        if (rewardedAd == null) {
            adLoading = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            RewardedAd.load(
                    WalkMainActivity.this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    builder.build(),
                    new RewardedAdLoadListener(this));
        }
    }

    // Opens WhatsApp
    public final class OpenWhatsappListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Context context = WalkMainActivity.this;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            // No launch intent when WhatsApp is not installed
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    // Shows the rewarded ad, or closes the screen when it isn't loaded yet
    public static void launchRewardedAd(WalkMainActivity activity) {
        // With no ad held, no ad is shown and the screen is closed with finish.
        if (activity.rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.finish();
        } else {

            // The content callback is set before show so it is in place for the full-screen ad's
            // events; the reward listener handles the reward the user earns.
            activity.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(activity));
            activity.rewardedAd.show(activity, new RewardListener(activity));
        }
    }
}
