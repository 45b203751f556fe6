/*
 * Tests the direct-chat screen. typeAndSend picks country code 49, fills the number and message
 * and taps send; install registers a package with the shadow package manager so it counts as
 * installed. The tests check the view link sent to the chosen app, with the country code joined to
 * the number and the message percent-encoded. They also check that each attempt appears in the
 * history after a pause and resume, the toast when the chosen app is missing, the business-app
 * choice, the empty-number dialog, and saving and clearing a contact.
 */
package com.ixtador.wa.star.chattext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {

    /**
     * The controller is returned so a test can pause and resume this same activity and see its
     * history reloaded.
     */
    private ActivityController<MessageActivity> typeAndSend(String number, String message) {
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity activity = controller.get();
        ((CountryCodePicker) activity.findViewById(R.id.cpp)).setCountryForPhoneCode(49);
        ((EditText) activity.findViewById(R.id.inputField)).setText(number);
        ((EditText) activity.findViewById(R.id.inputMasage)).setText(message);
        // Exactly one send per call; tests that need another send tap the button again.
        activity.findViewById(R.id.button_send).performClick();
        return controller;
    }

    /**
     * A PackageInfo holding only the name is enough to register the package. The manager is
     * returned so a test can delete it later.
     */
    private static ShadowPackageManager install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(app);
        return packages;
    }

    @Test
    public void sendOpensWhatsAppAndListsTheAttempt() {
        install("com.whatsapp");
        ActivityController<MessageActivity> controller = typeAndSend("15112345678", "hi there");
        Intent sent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The phone parameter is 49 followed by 15112345678, with no plus sign, and the space in
        // the message becomes %20.
        assertEquals("https://api.whatsapp.com/send?phone=4915112345678&text=hi%20there", sent.getDataString());

        // The history is read again on resume, so it now lists the one attempt and its title is
        // visible.
        controller.pause().resume();
        RecyclerView history = controller.get().findViewById(R.id.mHistory_RecyclerView);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.mHistory_tital).getVisibility());
    }

    @Test
    public void withoutWhatsAppTheToastShowsAndTheAttemptIsKept() {
        // No package is installed, so nothing starts and the toast shows, but the attempt is still
        // counted in the history.
        ActivityController<MessageActivity> controller = typeAndSend("15112345678", "hi");
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.mHistory_RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void businessSendChecksTheBusinessApp() {
        // Only the business app is installed; the first send inside typeAndSend runs before the
        // business option is chosen.
        ShadowPackageManager packages = install("com.whatsapp.w4b");
        MessageActivity activity = typeAndSend("15112345678", "hi").get();
        activity.findViewById(R.id.radio_select_business).performClick();
        activity.findViewById(R.id.button_send).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=4915112345678&text=hi", sent.getDataString());

        // Swapping which app is installed checks that the business choice looks for the business
        // package only.
        packages.deletePackage("com.whatsapp.w4b");
        install("com.whatsapp");
        // Clearing toasts means a toast from the earlier send cannot satisfy the assertion below.
        ShadowToast.reset();
        activity.findViewById(R.id.button_send).performClick();
        // The consumer app being installed starts nothing while business is selected.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Whatsapp is not installed on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNumberShowsTheDialogAndSavesNothing() {
        // An empty number must stop at a dialog instead of sending.
        ActivityController<MessageActivity> controller = typeAndSend("", "hi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a number", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        controller.pause().resume();
        // The history title stays GONE after a resume, so the empty attempt was not saved.
        assertEquals(View.GONE, controller.get().findViewById(R.id.mHistory_tital).getVisibility());
    }

    @Test
    public void saveContactAndClear() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((CountryCodePicker) activity.findViewById(R.id.cpp)).setCountryForPhoneCode(49);
        EditText number = activity.findViewById(R.id.inputField);
        number.setText("15112345678");
        activity.findViewById(R.id.save_contact).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        // The contact intent carries the number as plus, country code and digits: +4915112345678.
        assertEquals("+4915112345678", insert.getStringExtra("phone"));
        activity.findViewById(R.id.clear_number).performClick();
        // The clear button empties the number field.
        assertEquals("", number.getText().toString());
    }
}
