/*
 * Drives the settings screen for a floating chat bubble. A switch saves whether bubbles are on and
 * starts or stops the NotificationReader and FloatingBubble services, while a seekbar and a color
 * palette save the bubble border and color into the shared preferences file named "permission".
 * Banner and interstitial ads are loaded in onCreate, and the interstitial may be shown when Back
 * is pressed. Each time the screen resumes, onResume checks permissions: a missing contacts
 * permission shows its dialog before the overlay check is reached, and the notification access
 * dialog is decided separately once overlays are allowed. The dialogs are kept in fields so that a
 * later resume can replace them and onDestroy can close any that are still showing.
 */
package com.ixtador.wa.star.messaging;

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
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;


import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtador.wa.star.ColorPicker.ColorPickerPalette;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;
import app.helpers.BubbleSettings;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorSwatch;
import app.dialog.StartupHelper;
import app.dialog.DialogDismissListener;
import app.dialog.EmptyCheckedChangeListener;
import app.bubble.BubbleDismissListener;
import app.bubble.OverlayPermissionListener;
import app.bubble.BubbleCloseListener;
import app.bubble.ContactsPermissionListener;
import app.bubble.BubbleExitListener;
import app.bubble.NotificationAccessListener;

public class BubbleActivity extends AppCompatActivity {

    /**
     * Each dialog is rebuilt on every resume whose check fails. The field keeps the last instance
     * so it can be dismissed before it is replaced, and closed in onDestroy.
     */
    public Dialog overlayDialog, notificationDialog, contactsDialog;
    /**
     * Created and loaded in onCreate. onBackPressed shows it only once isLoaded() reports a
     * finished load.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    public SwitchCompat bubbleSwitch;
    /**
     * Card with the bubble options. It is visible only while the switch is on, both at startup and
     * after each toggle.
     */
    public CardView bubbleSettings;
    /**
     * Holds "borderkey" for the seekbar and "colorkey" for the picked color. onResume reassigns it
     * from the same file name.
     */
    public SharedPreferences permissionPrefs;
    public BubbleSettings bubbleState;
    /**
     * Follows the seekbar progress. It starts at the saved border, or 3 when nothing is saved yet.
     */
    public int borderValue = 0;
    public TextView borderText;
    public AppCompatSeekBar borderSeek;
    /**
     * Read once at the start of onCreate to choose between the dark and light theme.
     */
    public SettingsPrefs themeHelper;

    /**
     * If the interstitial is ready it is shown, otherwise finish() is called. In both cases
     * super.onBackPressed() still runs afterwards, and by default that also ends the activity.
     */
    @Override
    //perform actions to be done when back key is pressed
    public void onBackPressed() {
        //show ad if loaded otherwise close this activity
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent = new Intent(this, BubbleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }
        super.onBackPressed();
    }


    /**
     * The theme and status bar color are applied before super.onCreate and setContentView so that
     * the inflated layout picks up the chosen theme's attributes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        themeHelper = new SettingsPrefs(this);
        if (themeHelper.getNightMode()) {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);
        } else {
            setTheme(R.style.AppTheme);
            applyStatusBarColor(R.color.statusbar);
        }

        //initialize variables
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mai);
        bubbleSettings = findViewById(R.id.bubble_settings);
        borderSeek = findViewById(R.id.border_seek);
        borderText = findViewById(R.id.border_text);
        bubbleSwitch = findViewById(R.id.bubble_swich);
        bubbleState = new BubbleSettings(BubbleActivity.this);

        //check if bubbles are enabled
        if (bubbleState.isBubbleEnabled()) {
            //enable bubble switch if enabled and show bubble settings
            bubbleSwitch.setChecked(true);
            // The switch is checked before its listener is attached below, so restoring the saved
            // state does not write the preference again or start any service.
            bubbleSettings.setVisibility(View.VISIBLE);

        } else {
            //hide bubble settings if bubbles are disabled
            bubbleSettings.setVisibility(View.GONE);
        }


        //perform action when switch is toggled
        bubbleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit() writes the "Bubble" flag synchronously before the services are touched.
                // The static FloatingBubble.bubbleDisabled is set alongside it as an in-memory
                // copy. Turning bubbles on starts only NotificationReader, while turning them off
                // stops both NotificationReader and FloatingBubble.
                if (isChecked) {
                    //show bubble settings
                    bubbleState.prefs.edit().putBoolean("Bubble", true).commit();
                    bubbleSettings.setVisibility(View.VISIBLE);
                    FloatingBubble.bubbleDisabled = false;
                    startService(new Intent(BubbleActivity.this, NotificationReader.class));
                } else {
                    //hide bubble settings
                    bubbleState.prefs.edit().putBoolean("Bubble", false).commit();
                    bubbleSettings.setVisibility(View.GONE);
                    FloatingBubble.bubbleDisabled = true;
                    stopService(new Intent(BubbleActivity.this, NotificationReader.class));
                    stopService(new Intent(BubbleActivity.this, FloatingBubble.class));
                }
            }
        });

        //set our toolbar as default bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Raises the toolbar above sibling views that share its parent layout, so they do not draw
        // over it.
        toolbar.bringToFront();
        getDelegate().setSupportActionBar(toolbar);

        //display back button in toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is hidden, so the bar shows only the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //initialize interstitial ad
        interstitialAd = new InterstitialAd(this);

        //set ad unit id for interstitial ad
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        //build request
        AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();

        //start loading the ad
        interstitialAd.loadAd(interstitialRequestBuilder.build());

        //set listener for interstitial ad
        interstitialAd.setAdListener(new AdListener());

        //initialize banner ad
        adView = findViewById(R.id.adView);

        //build request
        AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
        AdRequest bannerRequest = bannerRequestBuilder.build();

        //set our request as request to show banner ad
        adView.loadAd(bannerRequest);

        //initialize permissionPrefs variable
        permissionPrefs = getSharedPreferences("permission", Context.MODE_PRIVATE);

        //check if developer mode is enabled
        int devMode = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        if (devMode == 1) {
            //read whether the guide dialog should be shown
            permissionPrefs.getBoolean("showDailog", true);
        }

        //check if auto start helper dialog needs to be shown
        if (NotificationManagerCompat.from(BubbleActivity.this).areNotificationsEnabled()) {
            // Runs on every onCreate, but only when the app's notifications are enabled.
            StartupHelper.showAutoStartDialog(BubbleActivity.this);
        }

        //get current border radius and update seekbar
        final int savedBorder = permissionPrefs.getInt("borderkey", 3);
        // With nothing saved, the seekbar, its label and borderValue all start at 3.
        borderValue = savedBorder;
        borderSeek.setProgress(savedBorder);
        borderText.setText(String.valueOf(savedBorder));

        //update border value of bubble
        borderSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener is attached after setProgress above, so the restored value is not
                // written back. Every later reported change updates the label and is saved
                // asynchronously with apply().
                borderValue = progress;
                borderText.setText(String.valueOf(progress));
                permissionPrefs.edit().putInt("borderkey", borderValue).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // borderValue starts at the saved value and follows every progress change, so this
                // shows the final value.
                borderText.setText(String.valueOf(borderValue));
            }
        });

        // Nine colors laid out in 3 columns give 3 rows of swatches.
        final int[] colors = {Color.CYAN, Color.LTGRAY, Color.BLACK,
                Color.BLUE, Color.GREEN, Color.MAGENTA, Color.RED, Color.GRAY, Color.YELLOW};
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        Bundle pickerArgs = new Bundle();
        pickerArgs.putInt("title_id", R.string.app_name);
        pickerArgs.putInt("columns", 3); // Number of columns
        pickerArgs.putInt("size", 2);
        colorPickerDialog.setArguments(pickerArgs);
        //apply colors and selection, redrawing the palette if it already exists
        if (colorPickerDialog.colors != colors || colorPickerDialog.selectedColor != Color.YELLOW) {
            colorPickerDialog.colors = colors;
            // Color.YELLOW is also the last entry of colors, so the initial selection is one of
            // the offered colors.
            colorPickerDialog.selectedColor = Color.YELLOW;
            ColorPickerPalette palette = colorPickerDialog.palette;
            if (palette != null) {
                palette.populateSwatches(colors, Color.YELLOW);
            }
        }
        // The listener is assigned straight onto the dialog's field. A picked color is stored as
        // its ARGB int and shown as a signed decimal in the toast; for example, Color.RED appears
        // as -65536.
        colorPickerDialog.listener = new ColorSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // the bubble head's ring is drawn in this colour
                permissionPrefs.edit().putInt("colorkey", color).apply();
                Toast.makeText(BubbleActivity.this, "selectedColor : " + color, Toast.LENGTH_SHORT).show();
            }
        };
        findViewById(R.id.colppp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click shows the same dialog instance under the tag "colorpicker".
                colorPickerDialog.show(getSupportFragmentManager(), "colorpicker");
            }
        });


        // The help dialog reuses the permission dialog layout but hides the logo, animation,
        // checkbox and close icon. What remains is the title, the HTML help text and an "Ok"
        // button that dismisses it. Because setCancelable(false) is set, Back does not close it,
        // so "Ok" is the only way out.
        findViewById(R.id.bubble_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = BubbleActivity.this;
                Dialog dailog = new Dialog(context);
                dailog.setContentView(R.layout.prmison_dailog);
                dailog.setCancelable(false);
                dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final ImageView img = dailog.findViewById(R.id.drw_logo);
                img.setImageResource(R.mipmap.ic_launcher_round);
                img.setVisibility(View.GONE);

                final LottieAnimationView lottie_img = dailog.findViewById(R.id.anm_logo);
                lottie_img.setAnimation("notificacion.json");
                lottie_img.playAnimation();
                lottie_img.setVisibility(View.GONE);

                final TextView tittle = dailog.findViewById(R.id.tital);
                tittle.setText("Info");

                final TextView mesage = dailog.findViewById(R.id.mesage);
                // Html.fromHtml turns the markup in the string resource into styled text.
                mesage.setText(Html.fromHtml(context.getString(R.string.bubble_chat_help)));

                Button allow = dailog.findViewById(R.id.allow);
                allow.setText("Ok");
                allow.setOnClickListener(new DialogDismissListener(dailog));

                CheckBox ckbox = dailog.findViewById(R.id.prmison_checkbox);
                ckbox.setVisibility(View.GONE);
                ckbox.setText("Do not show again");
                ckbox.setOnCheckedChangeListener(new EmptyCheckedChangeListener());

                ImageView cancell = dailog.findViewById(R.id.cancel);
                cancell.setVisibility(View.GONE);
                cancell.setOnClickListener(new DialogDismissListener(dailog));

                dailog.show();
            }
        });

        findViewById(R.id.bubble_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen where notification listener access is turned on or off,
                // using its action string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    BubbleActivity.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    BubbleActivity.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }

            }
        });

    }


    /**
     * Runs on first launch and again each time the activity returns to the foreground, for example
     * after the user comes back from a settings screen, so every check below runs again.
     */
    @Override
    public void onResume() {
        super.onResume();

        //get the shared preferences
        permissionPrefs = getSharedPreferences("permission", Context.MODE_PRIVATE);

        //check contact permission
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_DENIED) {
            // Dismissing the previous instance first keeps repeated resumes from stacking copies
            // of the same dialog.
            if (contactsDialog != null) contactsDialog.dismiss();
            contactsDialog = new Dialog(this);
            contactsDialog.setContentView(R.layout.prmison_dailog);
            contactsDialog.setCancelable(false);
            contactsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final ImageView img = contactsDialog.findViewById(R.id.drw_logo);
            img.setImageResource(R.mipmap.ic_launcher_round);
            img.setVisibility(View.VISIBLE);

            final LottieAnimationView lottie_img = contactsDialog.findViewById(R.id.anm_logo);
            lottie_img.setAnimation("notificacion.json");
            lottie_img.playAnimation();
            lottie_img.setVisibility(View.GONE);

            final TextView tittle = contactsDialog.findViewById(R.id.tital);
            tittle.setText("Read Contacts Permission Required");

            final TextView mesage = contactsDialog.findViewById(R.id.mesage);
            mesage.setText("Note - Your contacts are not stored. Bubble chat wont work without this permission");

            Button allow = contactsDialog.findViewById(R.id.allow);
            // The Allow button and close icon hand this activity to listener objects that carry
            // out the actions.
            allow.setOnClickListener(new ContactsPermissionListener(this));

            ImageView cancell = contactsDialog.findViewById(R.id.cancel);
            cancell.setOnClickListener(new BubbleExitListener(this));

            contactsDialog.show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(BubbleActivity.this)) {
            //check if can draw overlays for android 6 or higher
            if (overlayDialog != null) overlayDialog.dismiss();
            // Reached only when contacts permission is granted. The SDK_INT test short-circuits,
            // so Settings.canDrawOverlays, added in API 23, is never called on older releases.
            overlayDialog = new Dialog(this);
            overlayDialog.setContentView(R.layout.prmison_dailog);
            overlayDialog.setCancelable(false);
            overlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final ImageView img = overlayDialog.findViewById(R.id.drw_logo);
            img.setImageResource(R.mipmap.ic_launcher_round);
            img.setVisibility(View.VISIBLE);

            final LottieAnimationView lottie_img = overlayDialog.findViewById(R.id.anm_logo);
            lottie_img.setAnimation("notificacion.json");
            lottie_img.playAnimation();
            lottie_img.setVisibility(View.GONE);

            final TextView tittle = overlayDialog.findViewById(R.id.tital);
            tittle.setText("Overlay Permission Required");

            final TextView mesage = overlayDialog.findViewById(R.id.mesage);
            mesage.setText("Overlay permission is required so that you can chat from anywhere. Bubble chat wont work without this permission");

            Button allow = overlayDialog.findViewById(R.id.allow);
            allow.setOnClickListener(new OverlayPermissionListener(this));

            ImageView cancell = overlayDialog.findViewById(R.id.cancel);
            cancell.setOnClickListener(new BubbleCloseListener(this));

            // Not cancelable, so only the Allow button or the close icon can leave it.
            overlayDialog.show();

        }

        // Independent of the chain above. It runs whenever overlays are allowed or not needed, so
        // the notification dialog can appear on top of the contacts dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(BubbleActivity.this)) {
            //check if notification access is given
            ComponentName cn = new ComponentName(this, NotificationReader.class);
            // The secure setting holds the flattened component names of the enabled listeners. A
            // substring match on this app's NotificationReader name decides whether access is
            // granted, and a null value counts as not granted.
            String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
            final boolean enabled = flat != null && flat.contains(cn.flattenToString());
            if (!enabled) {
                //show read notification helper dialog
                if (notificationDialog != null) notificationDialog.dismiss();
                // Same replace-before-rebuild step as the other two dialogs.
                notificationDialog = new Dialog(this);
                notificationDialog.setContentView(R.layout.prmison_dailog);
                notificationDialog.setCancelable(false);
                notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final ImageView img = notificationDialog.findViewById(R.id.drw_logo);
                img.setVisibility(View.GONE);

                final LottieAnimationView lottie_img = notificationDialog.findViewById(R.id.anm_logo);
                lottie_img.setAnimation("notificacion.json");
                lottie_img.playAnimation();
                // Unlike the contacts and overlay dialogs, this one shows the animation instead of
                // the launcher icon.
                lottie_img.setVisibility(View.VISIBLE);

                final TextView tittle = notificationDialog.findViewById(R.id.tital);
                tittle.setText("Read Notification Permission Required");

                final TextView mesage = notificationDialog.findViewById(R.id.mesage);
                mesage.setText("Bubble chat wont work without this permission");

                Button allow = notificationDialog.findViewById(R.id.allow);
                allow.setOnClickListener(new NotificationAccessListener(this));

                ImageView cancell = notificationDialog.findViewById(R.id.cancel);
                cancell.setOnClickListener(new BubbleDismissListener(this));

                notificationDialog.show();

            }
        }

    }

    /**
     * Window.setStatusBarColor exists only from API 21 on, so older releases keep the default bar
     * color. colorId is a color resource id, resolved through ContextCompat.
     */
    public void applyStatusBarColor(int colorId) {
        //update status bar color depending on selected theme
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * Dismisses any permission dialog still on screen, so that no dialog window outlives the
     * activity that created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //check and close overlay dailog
        if (overlayDialog != null && overlayDialog.isShowing()) {
            overlayDialog.dismiss();
        }

        //check and close notification dialog
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }

        //check and close contact dialog
        if (contactsDialog != null && contactsDialog.isShowing()) {
            contactsDialog.dismiss();
        }

    }


}
