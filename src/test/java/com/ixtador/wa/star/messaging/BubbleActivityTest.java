/*
 * Exercises BubbleActivity's permission chain and its bubble switch. After setup and each later
 * resume, a dialog is shown for a missing permission: contacts first, then overlay, then
 * notification access. The test grants each one through a shadow before the next pause and resume.
 * It then checks three things: the switch starts and stops NotificationReader and flips
 * FloatingBubble's static bubbleDisabled flag; a palette colour is stored under "colorkey" in the
 * "permission" preferences; and a newly created FloatingBubble reads that colour for its head's
 * ring.
 */
package com.ixtador.wa.star.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.widget.TableRow;

import com.ixtador.wa.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.colorpicker.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class BubbleActivityTest {

    @Test
    public void permissionDialogsSwitchAndColourReachTheBubble() {
        ActivityController<BubbleActivity> controller = Robolectric.buildActivity(BubbleActivity.class).setup();
        BubbleActivity activity = controller.get();
        // contacts first, then overlay, then notification access, each on a later resume
        activity.contactsDialog.findViewById(R.id.allow).performClick();
        // Allow on the contacts dialog makes a runtime request for READ_CONTACTS and closes the
        // dialog.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.contactsDialog.isShowing());
        // The shadow grant stands for the user accepting the request, so the next resume moves on
        // to the overlay dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        controller.pause().resume();
        activity.overlayDialog.findViewById(R.id.allow).performClick();
        // The overlay permission has no runtime request, so Allow opens the system settings screen
        // for it.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Makes Settings.canDrawOverlays report true from now on.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        activity.notificationDialog.findViewById(R.id.allow).performClick();
        // The action is compared as a literal string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        activity.bubbleSwitch.performClick();
        // One click both stores the enabled state and clears FloatingBubble's static
        // bubbleDisabled flag.
        assertTrue(activity.bubbleState.isBubbleEnabled());
        assertFalse(FloatingBubble.bubbleDisabled);
        // Turning the bubble on also starts the notification reader service.
        assertEquals(NotificationReader.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.colppp).performClick();
        // Lets the fragment transaction commit, so the picker can be found by its tag.
        shadowMainLooper().idle();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("colorpicker");
        ((TableRow) picker.palette.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first swatch of the first palette row stores that swatch's colour in
        // preferences.
        int colour = activity.getSharedPreferences("permission", Context.MODE_PRIVATE).getInt("colorkey", 0);
        assertEquals(-16711681, colour);
        // The service is created after the colour was saved, so it must read it from preferences
        // when it builds its view.
        FloatingBubble bubble = Robolectric.buildService(FloatingBubble.class).create().get();
        // The head's background is a GradientDrawable whose stroke, the ring, takes the stored
        // colour.
        GradientDrawable ring = (GradientDrawable) bubble.bubbleView.findViewById(R.id.bubble_head).getBackground();
        assertEquals(colour, shadowOf(ring).getStrokeColor());

        // A second click turns the bubble off again, sets the static flag and stops the reader.
        activity.bubbleSwitch.performClick();
        assertTrue(FloatingBubble.bubbleDisabled);
        assertEquals(NotificationReader.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void resumeStillWithoutOverlayShowsOneDialog() {
        // Contacts are granted before setup, so the overlay dialog is the first one shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<BubbleActivity> controller = Robolectric.buildActivity(BubbleActivity.class).setup();
        Dialog first = controller.get().overlayDialog;
        // A resume while overlay is still missing makes a new overlay dialog; the old one must be
        // dismissed, so exactly one stays on screen.
        controller.pause().resume();
        assertFalse(first.isShowing());
        assertTrue(controller.get().overlayDialog.isShowing());
    }
}
