/*
 * Checks that a language chosen in Settings takes effect across a restart. The test clicks through
 * the language dialog, follows the restart intent into the splash, lets the splash forward to
 * home, and then opens Settings again from home. The first character of every checked label must
 * belong to the expected Unicode script. The JVM default locale is saved when the test object is
 * created and restored after each test, so a change made by the language switch cannot leak into
 * later tests.
 */
package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtador.wa.star.Activity.SettingActivity;
import com.ixtador.wa.star.Activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** A language chosen in Settings shows on the home tiles and the settings rows after the restart. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private final Locale phoneLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(phoneLocale);
    }

    @Test
    public void hindiShowsAfterTheRestart() {
        // Row index 2 is expected to produce Devanagari labels, and row 3 Bengali ones.
        chooseAndCheck(2, Character.UnicodeScript.DEVANAGARI);
    }

    @Test
    public void bengaliShowsAfterTheRestart() {
        chooseAndCheck(3, Character.UnicodeScript.BENGALI);
    }

    /** Picks language row {@code row} in Settings, follows the restart through the splash to home and back to Settings. */
    private static void chooseAndCheck(int row, Character.UnicodeScript script) {
        // Storage permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.chang_lang).performClick();
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.lv_languages);
        // The row view is built straight from the adapter, so no layout pass is needed; clicking
        // its ln_slect view selects that language.
        languages.getAdapter().getView(row, null, languages).findViewById(R.id.ln_slect).performClick();
        // Confirming applies the choice and requests the restart, and the idle lets that work
        // complete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The restart intent is read from the application's shadow, not from the settings
        // activity's.
        Intent restart = shadowOf(settings.getApplication()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // One second of looper time lets the splash's delayed forward to home fire.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Whats Web keeps its name.
        int[] tiles = {R.id.normal_status, R.id.business_status, R.id.photo_editer, R.id.direct_cat_wa,
                R.id.bubble_chat_home, R.id.shak_to_open, R.id.text_repitar_hom, R.id.text_to_emoji,
                R.id.bule_text_hom, R.id.settings_hom, R.id.sticker_maker};
        for (int tile : tiles) {
            // Each tile's label is the second child of the tile layout.
            assertScript(script, ((ViewGroup) home.findViewById(tile)).getChildAt(1));
        }
        assertScript(script, home.findViewById(R.id.share_friend));

        home.findViewById(R.id.settings_hom).performClick();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        int[] rows = {R.id.card_noubar_show, R.id.status_notification, R.id.floating_Button_show, R.id.day_night_theme};
        for (int id : rows) {
            assertScript(script, again.findViewById(id));
        }
        // The language row's label is its first child.
        assertScript(script, ((ViewGroup) again.findViewById(R.id.chang_lang)).getChildAt(0));
    }

    private static void assertScript(Character.UnicodeScript script, View view) {
        String text = ((TextView) view).getText().toString();
        // The text is passed as the failure message so a wrong script shows the label itself;
        // empty text would throw at codePointAt(0).
        assertEquals(text, script, Character.UnicodeScript.of(text.codePointAt(0)));
    }
}
