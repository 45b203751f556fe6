/*
 * Checks the settings screen against its SharedPreferences: the card switch and two check boxes
 * are written to "Com.Setting" and read back by a new instance, the night-mode box writes
 * "NightMode" and restarts MainActivity, and the language sheet saves a code in "Language" and
 * restarts at the splash with the task cleared. Changing the language alters the JVM default
 * Locale, so the default captured when the test object is built is restored after each test.
 */
package com.ixtador.wa.star.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;

import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Captured before any test body runs, since JUnit builds a new instance for each test.
     */
    private final Locale phoneLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(phoneLocale);
    }

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void togglesAreSavedAndShownOnTheNextStart() {
        SettingActivity settings = start();
        SharedPreferences prefs = settings.getSharedPreferences("Com.Setting", 0);
        // The switch alternates between two stored states: the first click stores keyCaed 1 with
        // cardHeight 280, the second stores 2 with 310.
        settings.<Switch>findViewById(R.id.card_noubar_show).performClick();
        assertEquals(1, prefs.getInt("keyCaed", 0));
        assertEquals(280, prefs.getInt("cardHeight", 0));
        settings.<Switch>findViewById(R.id.card_noubar_show).performClick();
        assertEquals(2, prefs.getInt("keyCaed", 0));
        assertEquals(310, prefs.getInt("cardHeight", 0));
        // Both boxes start checked, so one click each stores false; the default true in getBoolean
        // makes a missing key fail the assertion.
        settings.<CheckBox>findViewById(R.id.status_notification).performClick();
        settings.<CheckBox>findViewById(R.id.floating_Button_show).performClick();
        assertFalse(prefs.getBoolean("mShowNotification", true));
        assertFalse(prefs.getBoolean("mButtonShowHome", true));

        // A second activity reads the same preferences file, as a later start would, and must show
        // the stored states.
        SettingActivity again = start();
        assertFalse(again.<CheckBox>findViewById(R.id.status_notification).isChecked());
        assertFalse(again.<CheckBox>findViewById(R.id.floating_Button_show).isChecked());
        assertFalse(again.<Switch>findViewById(R.id.card_noubar_show).isChecked());
    }

    @Test
    public void nightModeBoxRestartsHomeInTheDarkTheme() {
        SettingActivity settings = start();
        // One click turns night mode on, starts MainActivity and finishes the settings screen; a
        // new instance must show the box checked.
        settings.<CheckBox>findViewById(R.id.day_night_theme).performClick();
        assertTrue(settings.getSharedPreferences("filename", 0).getBoolean("NightMode", false));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(start().<CheckBox>findViewById(R.id.day_night_theme).isChecked());
    }

    @Test
    public void chosenLanguageIsSavedAndAppliedOnTheNextStart() {
        SettingActivity settings = start();
        settings.findViewById(R.id.chang_lang).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView languages = sheet.findViewById(R.id.lv_languages);
        // The sheet lists five languages; row 2 is built through the adapter's getView with no
        // recycled view so its radio button can be clicked.
        assertEquals(5, languages.getAdapter().getCount());
        // The Hindi row's radio button, then Yes in the confirmation.
        languages.getAdapter().getView(2, null, languages).findViewById(R.id.ln_slect).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hi", settings.getSharedPreferences("Language", 0).getString("language", ""));
        // The restart is started from the application context, so the application's shadow holds
        // the Intent.
        Intent restart = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The default locale is reset first, so the "hi" seen by the next start must come from the
        // saved preference.
        Locale.setDefault(phoneLocale);
        SettingActivity next = start();
        assertEquals("hi", next.getResources().getConfiguration().locale.getLanguage());
    }
}
