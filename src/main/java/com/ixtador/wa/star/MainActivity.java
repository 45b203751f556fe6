/*
 * Runs the home screen. onCreate picks the light or dark theme from stored prefs before the layout
 * is inflated. It then starts the ad, messaging, rating and in-app update setup, starts or stops
 * background services from stored switches, wires every home tile to a click listener and
 * publishes three launcher shortcuts. Each onStart scans the hidden statuses folder on external
 * storage, splits the files into image and video path lists sorted newest first, and binds them to
 * two horizontal carousels. Two back presses within 2000 ms lead to the exit dialog. Flipping the
 * theme switch restarts the activity, so every onCreate step runs again.
 */
package com.ixtador.wa.star;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.Activity.WhatsWeb;
import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.Service.NotificationService;
import com.ixtador.wa.star.Service.ShakeService;
import com.ixtador.wa.star.View.RelativeTimeTextView;
import com.ixtador.wa.star.messaging.FloatingBubble;
import com.ixtador.wa.star.messaging.NotificationReader;

import d.j.b.b.f.a.an2;
import d.j.b.b.f.a.bb;
import d.j.b.b.f.a.bn2;
import d.j.b.b.f.a.el2;
import d.j.b.b.f.a.gk2;
import d.j.b.b.f.a.lk2;
import d.j.b.b.f.a.mj2;
import d.j.b.b.f.a.p5;
import d.j.b.b.f.a.qk2;
import d.j.b.b.f.a.tj2;

import app.helpers.ReviewPromptTask;
import app.helpers.AdStateListener;
import app.helpers.BlueTextClickListener;
import app.helpers.BubbleChatClickListener;
import app.helpers.BubbleSettings;
import app.helpers.BusinessStatusClickListener;
import app.helpers.DashboardClickListener;
import app.helpers.DirectChatClickListener;
import app.helpers.EmojiClickListener;
import app.helpers.ImageItemClickListener;
import app.helpers.InstallClickListener;
import app.helpers.NativeAdListener;
import app.helpers.NetworkHelper;
import app.helpers.NormalStatusClickListener;
import app.helpers.PhotoEditorClickListener;
import app.helpers.RateManager;
import app.helpers.UpdateCheckListener;
import app.helpers.SettingClickListener;
import app.helpers.SettingsPrefs;
import app.helpers.ShakeClickListener;
import app.helpers.ShareClickListener;
import app.helpers.TextRepeaterClickListener;
import app.helpers.WhatsWebClickListener;
import app.main.adapters.AdRecyclerAdapter;
import app.main.adapters.VideoListAdapter;
import app.dialog.DialogDismissListener;
import app.dialog.StartupHelper;
import app.prompt.InterstitialPrompt;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int zero=0;
    /**
     * Request code for the storage permission request. It is shared by the first request in
     * onCreate and by the retry button in the denial dialog, so every answer comes back through
     * the same branch of onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 171;
    /** Request code of the flexible in-app update flow. */
    public static final int REQUEST_UPDATE = 172;
    /**
     * Found in the action view of the nav_switch drawer item in onCreate. It reads and writes the
     * night-mode flag through themePrefs.
     */
    public SwitchCompat themeSwitch=null;
    /**
     * Rebuilt from scratch on every onStart. Holds the absolute paths of .mp4 files, newest first.
     */
    public List<String> videoPaths;
    /**
     * Rebuilt on every onStart. Holds the absolute paths of .jpg and .png files, newest first, and
     * backs ImageAdapter.
     */
    public List<String> imagePaths;
    public DrawerLayout drawerLayout;
    public LinearLayout normalStatusLayout, businessStatusLayout, photoEditorLayout, directChatLayout, bubbleChatLayout;
    public LinearLayout shakeToOpenLayout, textRepeaterLayout, textToEmojiLayout, blueTextLayout, settingsLayout,stickerMakerLayout;
    public Button shareButton;
    public SettingsPrefs themePrefs;
    public FrameLayout fragmentFrame;
    public BubbleSettings bubbleSettings;
    public SharedPreferences settingsPrefs;
    public RecyclerView.Adapter imageAdapter;
    public GridLayoutManager videoLayoutManager, imageLayoutManager;
    public StartupHelper localeHelper;
    public NetworkHelper networkHelper;
    public RecyclerView imageRecyclerView;
    public AAH_CustomRecyclerView videoRecyclerView;
    public TextView videoHomeText, photoHomeText;
    public VideoListAdapter videoAdapter;
    public Toolbar toolbar;
    public AppUpdateManager appUpdateManager;
    /**
     * True only for the 2000 ms after a first back press. A second press inside that window takes
     * the exit path.
     */
    public boolean backPressedOnce = false;
    public LinearLayout whatsWebLayout;

    public final void showInstallSnackbar() {
        // The prompt stays until the user acts. It anchors on drawer_layout, so it only works after
        // setContentView.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer_layout), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new InstallClickListener(this));
        int barColor = getResources().getColor(R.color.colorYellow);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(barColor);
        snackbar.show();
    }

    /**
     * Registered in onCreate and removed in onDestroy. Install status 11 shows the install prompt.
     * Status 4 makes the listener detach itself so no later states arrive. Any other status is
     * only logged.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == 11) {
                MainActivity.this.showInstallSnackbar();
            } else if (state.installStatus() == 4) {
                AppUpdateManager manager = MainActivity.this.appUpdateManager;
                if (manager != null) {
                    manager.unregisterListener(this);
                }
            } else {
                Log.i("MainActivity", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the views would
        // inflate with the manifest theme. themePrefs is assigned inline here and reused later by
        // the theme switch.
        if (!(themePrefs = new SettingsPrefs(this)).getNightMode()) {
            setTheme(R.style.HomTheme);
            applyStatusBarColor(R.color.white);

        } else {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);
        }

        // The stored language is applied before super.onCreate and setContentView, like the theme.
        localeHelper = new StartupHelper(this);
        localeHelper.applyStoredLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The completion callback is empty, so nothing below waits for Mobile Ads to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        // The native ad loader is put together in separate try blocks. A RemoteException in one
        // step is logged and the later steps still run. NativeAdListener and AdStateListener both
        // receive this activity.
        gk2 clientFactory = qk2.j.b;
        bb adapterCreator = new bb();
        el2 adLoaderBuilder = (el2) new lk2(clientFactory, this, "YOUR_AD_UNIT_ID", adapterCreator).b(this, false);

        NativeAdListener nativeAdListener = new NativeAdListener(this);
        try {
            adLoaderBuilder.l5(new p5(nativeAdListener));
        } catch (RemoteException e) {
            d.j.b.b.c.k.n2("Failed to add google native ad listener", e);
        }


        AdStateListener adStateListener = new AdStateListener(this);

        try {
            adLoaderBuilder.z0(new mj2(adStateListener));
        } catch (RemoteException e) {
            d.j.b.b.c.k.n2("Failed to set AdListener.", e);
        }
        // adLoader stays null if building the loader throws.
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.i4());
        } catch (RemoteException e) {
            d.j.b.b.c.k.h2("Failed to build AdLoader.", e);
        }

        an2 builder = new an2();
        builder.d.add("YOUR_TEST_DEVICE_ID");
        bn2 request = new bn2(builder);
        try {
            adLoader.b.Y0(tj2.a(adLoader.a, request));
        } catch (RemoteException e) {
            d.j.b.b.c.k.h2("Failed to load ad.", e);
        }
        // Firebase is started, then this install joins the messaging topic "ALL". Both calls
        // repeat on every onCreate, including restarts after a theme switch.
        FirebaseApp.initializeApp(this);

        FirebaseMessaging.getInstance().subscribeToTopic("ALL");

        // Private "Com.Setting" prefs. The notification and shake switches are read from here in
        // onCreate and onResume.
        settingsPrefs = getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);

        networkHelper = new NetworkHelper(this);
        fragmentFrame = findViewById(R.id.fragment_frame);
        videoHomeText = findViewById(R.id.slide_video_home_text);
        photoHomeText = findViewById(R.id.slide_photo_home_text);
        // One-row horizontal grid for status images. setHasFixedSize is set because item changes
        // do not resize the list. LinearSnapHelper settles the list on the item nearest the centre
        // after a fling.
        imageLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        imageRecyclerView = findViewById(R.id.hom_recView);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setLayoutManager(imageLayoutManager);
        new LinearSnapHelper().attachToRecyclerView(imageRecyclerView);

        // The video carousel is also a one-row horizontal grid. It is handed this activity, a 50
        // percent visibility threshold and the play-only-first-video flag, and PagerSnapHelper
        // moves it one item per fling.
        videoRecyclerView = findViewById(R.id.rv_home);
        videoLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        videoRecyclerView.setLayoutManager(videoLayoutManager);
        videoRecyclerView.setActivity(this);
        videoRecyclerView.setVisiblePercent(50);
        videoRecyclerView.setPlayOnlyFirstVideo(true);
        videoRecyclerView.smoothScrollBy(0, 1);
        videoRecyclerView.smoothScrollBy(0, -1);
        new PagerSnapHelper().attachToRecyclerView(videoRecyclerView);
        // When online, the shared interstitial in MyApplication is shown if it has already loaded.
        // Otherwise a load is started so it may be ready for a later screen.
        if (NetworkHelper.isNetworkAvailable(this)){


            if (MyApplication.interstitialAd != null && MyApplication.interstitialAd.isLoaded()) {
                // Show the ad
                MyApplication.interstitialAd.show();
            } else {
                // Not ready yet, load it
                MyApplication.loadInterstitialAd();
            }
        }
        try {
            new Handler();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Double-checked lazy creation of the shared RateManager. The context of the first
        // activity that gets here is kept for every later check.
        if (RateManager.instance == null) {
            synchronized (RateManager.class) {
                if (RateManager.instance == null) {
                    RateManager.instance = new RateManager(this);
                }
            }
        }
        RateManager rateManager = RateManager.instance;
        // Rating thresholds: 4 launches, 0 install days, 0 remind interval, not forced.
        rateManager.installDays = 0;
        rateManager.launchTimes = 4;
        rateManager.remindInterval = 0;
        rateManager.forceShow = false;
        // Remember the install date on the first launch
        if (rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // The stored launch count is read, incremented and written back before the threshold
        // check. apply updates the in-memory prefs at once, so the check below already sees the
        // new count. Example: on the fourth launch the stored value goes from 3 to 4, and 4 >= 4
        // passes the launch test from then on, as long as both date checks also pass.
        int launchTimes = rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();
        // Show the rate dialog when forced or when all thresholds are reached
        if (rateManager.forceShow
                || (rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0) >= rateManager.launchTimes
                && RateManager.isOverDate(rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L), rateManager.installDays)
                && RateManager.isOverDate(rateManager.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_remind_interval", 0L), rateManager.remindInterval))) {
            // The review prompt is posted 5000 ms later, but only if the activity is not already
            // finishing when the check runs.
            if (!isFinishing()) {
                new Handler().postDelayed(new ReviewPromptTask(rateManager, this), 5000L);
            }
        }

        // This interstitial prompt is separate from the MyApplication interstitial above and is
        // shown only when NetworkHelper reports a connection.
        if (networkHelper.isNetworkConnected())
            InterstitialPrompt.show(this);

        try {
            // A disabled bubble sets FloatingBubble.bubbleDisabled and stops NotificationReader. An enabled one
            // clears it and starts the service. Any exception is swallowed, and onResume repeats
            // the same step.
            bubbleSettings = new BubbleSettings(this);
            if (!bubbleSettings.isBubbleEnabled()) {
                FloatingBubble.bubbleDisabled = true;
                Intent intent = new Intent(this, NotificationReader.class);
                stopService(intent);
            } else {
                FloatingBubble.bubbleDisabled = false;
                Intent intent = new Intent(this, NotificationReader.class);
                startService(intent);
            }
        } catch (Exception ignored) {
        }

        // The notification service is on unless "mShowNotification" was saved as false, because a
        // missing key defaults to true. onResume applies the same rule again.
        if (settingsPrefs.getBoolean("mShowNotification", true)) {
            Intent intent = new Intent(this, NotificationService.class);
            startService(intent);
        } else {
            Intent intent = new Intent(this, NotificationService.class);
            stopService(intent);
        }
        // Only the read permission is checked, but both read and write are requested together.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult under REQUEST_STORAGE_PERMISSION.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);

        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar. Elevation 0 removes the
        // bar's shadow.
        Objects.requireNonNull(getSupportActionBar()).setElevation(0);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer. syncState makes the icon match
        // whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the drawer icons in their own colours instead of a single theme
        // tint.
        navigationView.setItemIconTintList(null);


        themeSwitch = navigationView.getMenu().findItem(R.id.nav_switch).getActionView().findViewById(R.id.switcher);
        // The switch is checked before its listener is attached, so setting the stored state does
        // not trigger a restart.
        if (themePrefs.getNightMode()) {
            themeSwitch.setChecked(true);
        }
        // Both branches save the new night-mode value and relaunch MainActivity with CLEAR_TOP and
        // CLEAR_TASK, then finish this instance. The new instance applies the theme in onCreate.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    themePrefs.setNightMode(Boolean.TRUE);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                } else {
                    themePrefs.setNightMode(Boolean.FALSE);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });


        settingsPrefs = getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);

        // Create the app update manager and watch the install state
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The install listener is registered on every onCreate, including restarts after a theme
        // switch, and unregistered in onDestroy.
        appUpdateManager.registerListener(installStateListener);
        // The update info is requested once per creation. UpdateCheckListener receives the result
        // on the main thread.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateCheckListener(this));

        normalStatusLayout = findViewById(R.id.normal_status);
        businessStatusLayout = findViewById(R.id.business_status);
        photoEditorLayout = findViewById(R.id.photo_editer);
        directChatLayout = findViewById(R.id.direct_cat_wa);
        bubbleChatLayout = findViewById(R.id.bubble_chat_home);
        shakeToOpenLayout = findViewById(R.id.shak_to_open);
        textRepeaterLayout = findViewById(R.id.text_repitar_hom);
        textToEmojiLayout = findViewById(R.id.text_to_emoji);
        blueTextLayout = findViewById(R.id.bule_text_hom);
        settingsLayout = findViewById(R.id.settings_hom);
        shareButton = findViewById(R.id.share_friend);
        whatsWebLayout = findViewById(R.id.whats_web);
        stickerMakerLayout = findViewById(R.id.sticker_maker);
        // Each tile listener is given this activity.
        whatsWebLayout.setOnClickListener(new WhatsWebClickListener(this));
        normalStatusLayout.setOnClickListener(new NormalStatusClickListener(this));
        businessStatusLayout.setOnClickListener(new BusinessStatusClickListener(this));
        photoEditorLayout.setOnClickListener(new PhotoEditorClickListener(this));
        directChatLayout.setOnClickListener(new DirectChatClickListener(this));
        bubbleChatLayout.setOnClickListener(new BubbleChatClickListener(this));
        shakeToOpenLayout.setOnClickListener(new ShakeClickListener(this));
        textRepeaterLayout.setOnClickListener(new TextRepeaterClickListener(this));
        textToEmojiLayout.setOnClickListener(new EmojiClickListener(this));
        blueTextLayout.setOnClickListener(new BlueTextClickListener(this));
        settingsLayout.setOnClickListener(new SettingClickListener(this));
        stickerMakerLayout.setOnClickListener(new DashboardClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        // Dynamic shortcuts exist from API 25. setDynamicShortcuts replaces the whole set, so
        // repeated onCreate calls keep exactly these three ids: message, whatsWeb and
        // normalStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "message")
                    .setShortLabel(getString(R.string.direct_chat))
                    .setLongLabel(getString(R.string.direct_chat))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_direct_massage))
                    .setIntent(new Intent(this, MessageActivity.class).setAction(Intent.ACTION_MAIN))
                    .build();
            ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "whatsWeb")
                    .setShortLabel(getString(R.string.whats_web))
                    .setLongLabel(getString(R.string.whats_web))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_whats_web))
                    .setIntent(new Intent(this, WhatsWeb.class).setAction(Intent.ACTION_MAIN))
                    .build();
            ShortcutInfo shortcut3 = new ShortcutInfo.Builder(this, "normalStatus")
                    .setShortLabel(getString(R.string.normal_status))
                    .setLongLabel(getString(R.string.normal_status))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_whatsapp))
                    .setIntent(new Intent(this, NoemalStatuses.class).setAction(Intent.ACTION_MAIN))
                    .build();
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2, shortcut3));
        }
    }

    /**
     * Resolves a colour resource and paints the status bar with it. Below API 21 nothing happens.
     * onCreate calls it before super.onCreate, which works because the window is already attached
     * by then.
     */
    public void applyStatusBarColor(@ColorRes int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), statusBarColor));
        }
    }

    /**
     * Shows a full-screen, non-cancelable dialog whose thank_you block slides down. 2000 ms later
     * it dispatches a back press, finishes the activity and dismisses the dialog. Exceptions in
     * that delayed step are printed, not thrown. Only the exit paths of onBackPressed call it.
     */
    public final void showThankYouDialog() {
        Dialog dialog = new Dialog(this, R.style.FullscreenDialogTheme);
        dialog.setContentView(R.layout.fullscreen_dialog);
        dialog.setCancelable(false);

        LinearLayout thankYouLayout = dialog.findViewById(R.id.thank_you);

        Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        thankYouLayout.startAnimation(slideDownAnimation);
        // The Runnable captures the local dialog, so it dismisses this exact dialog even if
        // another one is shown later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getOnBackPressedDispatcher().onBackPressed();
                    finish();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent intentToOpen = null;
            PackageManager pm = getPackageManager();
            String whatsAppPackage = "com.whatsapp";
            intentToOpen = pm.getLaunchIntentForPackage(whatsAppPackage);
            if (intentToOpen != null) {
                // set the intentToOpen flags and start activity.
                intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentToOpen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentToOpen);
            } else {
                intentToOpen = new Intent(Intent.ACTION_VIEW);
                intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentToOpen.setData(Uri.parse("market://details?id=" + whatsAppPackage));
                startActivity(intentToOpen);
            }
            return true;
        } else if (id == R.id.hou_to_use) {
            // Help dialog with a transparent window background so only the layout's own shape
            // shows. It is non-cancelable, so only its two buttons, each a DialogDismissListener,
            // can close it.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.help_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            TextView titleView = dialog.findViewById(R.id.tital);
            titleView.setText(getString(R.string.help_tital));
            TextView content = dialog.findViewById(R.id.content);
            content.setText(getString(R.string.help_a));
            TextView content2 = dialog.findViewById(R.id.content2);
            content2.setText(getString(R.string.help_b));
            TextView content3 = dialog.findViewById(R.id.content3);
            content3.setText(getString(R.string.help_c));
            Button dialogDismissButton = dialog.findViewById(R.id.button_dismiss);
            dialogDismissButton.setText("Cancel");
            dialogDismissButton.setOnClickListener(new DialogDismissListener(dialog));
            Button dialogCloseButton = dialog.findViewById(R.id.buttonOk);
            dialogCloseButton.setText("Ok");
            dialogCloseButton.setOnClickListener(new DialogDismissListener(dialog));
            dialog.show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the request is interrupted, is treated like a
        // denial. "Yes" asks again with the same code, so the answer returns here and the dialog
        // can repeat until access is granted. "No" finishes the activity.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("You Are Not Open The Permission");
                builder.setMessage("Wait For Your Permission");
                DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, MainActivity.REQUEST_STORAGE_PERMISSION);

                    }
                };
                builder.setPositiveButton("Yes", retryListener);
                DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        MainActivity.this.finish();
                    }
                };
                builder.setNegativeButton("No", exitListener);
                builder.create().show();
            } else {
                System.out.println("WaMainActivity.onRequestPermissionsResult");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lists are rebuilt on every start, so statuses added while the app was in the
        // background show up when the user returns.
        imagePaths = new ArrayList<>();
        videoPaths = new ArrayList<>();

        List<String> list = new ArrayList<>();
        File[] files;

        try {
            String status = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
            Log.d("test", "onStart: " + status);
            File fileDirectory = new File(status);
            // listFiles returns null when the folder is missing or cannot be read. The empty array
            // then makes both loops run zero times and hides both carousels with their headings.
            files = fileDirectory.listFiles();
            if (files != null) {
                // Sorted by last-modified time, newest first. Both filtering passes walk this same
                // order, so each list stays newest first.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            } else {
                files = new File[0];
            }
            for (int i = 0; i < files.length; i++) {
                // Suffix matching is case-sensitive, so names ending in ".JPG" or ".MP4" are
                // skipped.
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {
                    Log.d("test", "onStart:  files " + files[i].getAbsolutePath());
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".mp4")) {
                    Log.d("test", "onStart:  files " + files[i].getAbsolutePath());
                    videoPaths.add(files[i].getAbsolutePath());
                }
            }
            // Each carousel and its heading are shown only when at least one matching file was
            // found.
            if (imagePaths.size() > 0) {
                imageRecyclerView.setVisibility(View.VISIBLE);
                photoHomeText.setVisibility(View.VISIBLE);
            } else {
                imageRecyclerView.setVisibility(View.GONE);
                photoHomeText.setVisibility(View.GONE);
            }
            if (videoPaths.size() > 0) {
                videoRecyclerView.setVisibility(View.VISIBLE);
                videoHomeText.setVisibility(View.VISIBLE);
            } else {
                videoRecyclerView.setVisibility(View.GONE);
                videoHomeText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception during the scan is shown as a long toast. The adapters below are still
            // built from whatever paths were collected before it.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // imagePaths was created as an ArrayList above, so the cast holds.
        imageAdapter = new ImageAdapter((ArrayList) imagePaths, this);
        videoAdapter = new VideoListAdapter(videoPaths, this);
        AudienceNetworkAds.initialize(this);


        // The image adapter is wrapped by AdRecyclerAdapter, and the wrapper, not ImageAdapter, is
        // what the image list gets. interval is set to 4 and reloadOnBind is turned off on the
        // builder's config before build.
        AdRecyclerAdapter.AdRecyclerBuilder adapterBuilder =
                AdRecyclerAdapter.AdRecyclerBuilder
                        .create("YOUR_PLACEMENT_ID", imageAdapter);

        adapterBuilder.config.interval = 4;
        adapterBuilder.config.reloadOnBind = false;

        imageRecyclerView.setAdapter(adapterBuilder.build());

        videoRecyclerView.setAdapter(videoAdapter);
        Log.d("test2", "onStart: " + videoPaths.size());
        Log.d("test2", "onStart: " + imagePaths.size());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pause every holder that has a video set
        videoRecyclerView.stopVideos();
    }

    /**
     * Inner adapter for status images, keyed by absolute path. Being non-static, it uses
     * MainActivity.this for Glide, so image loads follow this activity's lifecycle.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public List<String> paths = new ArrayList<>();
        public Context context;


        public ImageAdapter(@NonNull ArrayList<String> paths, Context context) {
            super();
            this.context = context;
            this.paths = paths;
        }


        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Glide loads the image straight from its file path into the card's image view.
            Glide.with(MainActivity.this).load(paths.get(position)).into(imageHolder.statusImage);
             // The file's last-modified time becomes the reference time for the relative-time
             // label. For a file that no longer exists, lastModified returns 0.
             File file = new File(paths.get(position));
             Date lastModDate = new Date(file.lastModified());
            imageHolder.statusTime.setReferenceTime(lastModDate.getTime());
            // A fresh click listener is attached to the card on every bind and is given the
            // adapter.
            imageHolder.statusCard.setOnClickListener(new ImageItemClickListener(this));
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every item inflates hom_template, and the adapter has only one view type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hom_template, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        /**
         * Caches the three views of hom_template, which onBindViewHolder then fills.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView statusImage;
            public RelativeTimeTextView statusTime;
            public CardView statusCard;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                rootView = itemView;
                statusImage = rootView.findViewById(R.id.hom_image_status);
                statusCard = rootView.findViewById(R.id.hom_card_status);
                statusTime = rootView.findViewById(R.id.ago_time);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Second press within the window. When online and the shared interstitial has loaded, it
        // is shown, and the thank-you dialog waits for the ad to close. In every other case the
        // dialog appears at once. The dialog itself finishes the activity 2000 ms later.
        if (backPressedOnce) {

            if (NetworkHelper.isNetworkAvailable(this)) {
                boolean isInterstitialAdAvailable = MyApplication.interstitialAd != null && MyApplication.interstitialAd.isLoaded();

                if (isInterstitialAdAvailable) {
                    MyApplication.interstitialAd.show();

                    MyApplication.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            showThankYouDialog();

                        }
                    });
                } else {
                    showThankYouDialog();

                }
            } else {
                showThankYouDialog();
            }


        } else {
            // Only the first back press shows the interstitial and arms the 2000 ms exit window.
            if (networkHelper.isNetworkConnected())
                InterstitialPrompt.show(this);
            // The flag is set and the toast shown whether or not the interstitial prompt was
            // shown.
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms. The Runnable is never cancelled, so it runs even
            // after an exit has started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a recreated activity does not leave this
        // instance's listener attached.
        appUpdateManager.unregisterListener(installStateListener);
        bubbleSettings = new BubbleSettings(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reapplies the bubble, notification and shake switches every time the screen comes back, so
     * changes made on settings screens take effect on return. The shake key defaults to false and
     * the notification key to true. An exception skips the remaining steps without any message.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            bubbleSettings = new BubbleSettings(this);

            if (!bubbleSettings.isBubbleEnabled()) {
                FloatingBubble.bubbleDisabled = true;
                Intent intent = new Intent(this, NotificationReader.class);
                stopService(intent);
            } else {
                FloatingBubble.bubbleDisabled = false;
                Intent intent = new Intent(this, NotificationReader.class);
                startService(intent);
            }

            if (settingsPrefs.getBoolean("mShowNotification", true)) {
                Intent intent = new Intent(this, NotificationService.class);
                startService(intent);
            } else {
                Intent intent = new Intent(this, NotificationService.class);
                stopService(intent);
            }
            if (settingsPrefs.getBoolean("shake_on_off", false)) {
                Intent intent2 = new Intent(this, ShakeService.class);
                startService(intent2);
            } else {
                Intent intent2 = new Intent(this, ShakeService.class);
                stopService(intent2);
            }
        } catch (Exception ignored) {
        }

    }

}
