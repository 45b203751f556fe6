/*
 * Drives WalkMainActivity and WalkAccessibilityService through the permission dialogs, the
 * rewarded-ad gate and the overlay over WhatsApp. Permissions are granted by writing the
 * enabled_accessibility_services secure setting, the overlay flag and CAMERA. The gate's result is
 * read from the "key_walk_rewarded" entry in the "permission" preferences. The switch and opacity
 * set on the activity are expected to reach the overlay the service later adds, so the activity
 * steps must run before the service is created.
 */
package com.ixtador.wa.star.walkChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixtador.wa.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import walkchat.WalkAccessibilityService;

@RunWith(RobolectricTestRunner.class)
public class WalkChatTest {

    /**
     * Builds a window-state-changed event naming packageName, the event the service is fed to show
     * or hide its overlay.
     */
    private static AccessibilityEvent windowOf(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }

    @Test
    public void gateHoldsUntilRewardThenOverlayFollowsWhatsApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the service as enabled by storing its flattened component name, which with the
        // overlay and camera grants lets the activity reach its reward dialog.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, WalkAccessibilityService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SharedPreferences prefs = app.getSharedPreferences("permission", Context.MODE_PRIVATE);

        // the ads stand-in never fills by itself: Yes closes the screen and it stays locked
        WalkMainActivity locked = Robolectric.buildActivity(WalkMainActivity.class).setup().get();
        // Runs posted main-thread work so the dialog is up before it is checked.
        shadowMainLooper().idle();
        assertTrue(locked.alertDialog.isShowing());
        locked.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        assertTrue(locked.isFinishing());
        // The default is true, so this passes only when the stored value is true or absent.
        assertTrue(prefs.getBoolean("key_walk_rewarded", true));

        // With the next load filled, Yes should keep the activity open and store false.
        RewardedAd.fillNextLoadForTest();
        WalkMainActivity activity = Robolectric.buildActivity(WalkMainActivity.class).setup().get();
        shadowMainLooper().idle();
        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        assertFalse(activity.isFinishing());
        // The default is true, so this passes only if false was actually stored.
        assertFalse(prefs.getBoolean("key_walk_rewarded", true));
        activity.walkSwitch.performClick();
        // The test expects progress 6 to show as an overlay alpha of 0.5.
        activity.opacitySeekBar.setProgress(6);

        WalkAccessibilityService service = Robolectric.setupService(WalkAccessibilityService.class);
        // The shadow window manager lists the views added to it, so overlay visibility can be
        // checked.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        service.onAccessibilityEvent(windowOf("com.whatsapp"));
        assertTrue(windows.getViews().contains(service.overlay));
        assertEquals(0.5f, service.overlay.getAlpha(), 0.001f);
        // Holds the view that was added, so the removal check applies to that same view.
        android.view.View overlay = service.overlay;
        // A window from any other app should take the overlay off the window manager.
        service.onAccessibilityEvent(windowOf("com.android.chrome"));
        assertFalse(windows.getViews().contains(overlay));
    }

    @Test
    public void resumeStillWithoutPermissionShowsOneDialog() {
        // No permission is granted here, so setup shows accessibilityDialog.
        ActivityController<WalkMainActivity> controller = Robolectric.buildActivity(WalkMainActivity.class).setup();
        Dialog first = controller.get().accessibilityDialog;
        // After pause and resume the first dialog must be gone and a new one shown, leaving one on
        // screen.
        controller.pause().resume();
        assertFalse(first.isShowing());
        assertTrue(controller.get().accessibilityDialog.isShowing());
    }

    @Test
    public void missingPermissionsAskInTurnAndBackLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WalkMainActivity> controller = Robolectric.buildActivity(WalkMainActivity.class).setup();
        WalkMainActivity activity = controller.get();
        // Allow should open the system accessibility settings; enabling the service there and
        // resuming moves on to the overlay dialog.
        activity.accessibilityDialog.findViewById(R.id.allow).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, WalkAccessibilityService.class).flattenToString());
        controller.pause().resume();
        assertTrue(activity.overlayDialog.isShowing());
        // Back sent to the dialog should dismiss it and also finish the activity.
        activity.overlayDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.overlayDialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
