/*
 * Robolectric tests for StartupHelper. One drives applyStoredLanguage through three phone
 * languages against the same "Language" preferences, checking both the resources' locale and the
 * stored values. The other makes an auto-start intent resolvable, works the auto-start dialog and
 * checks that opting out stops it from showing again. Both change the JVM default locale, so an
 * @After step restores it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtador.wa.star.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartupHelperTest {
    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private final Locale phoneLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(phoneLocale);
    }

    private String applyWithPhoneLanguage(String phoneLanguage) {
        // The test treats the JVM default locale as the phone language, so it is set before the
        // activity is built.
        Locale.setDefault(new Locale(phoneLanguage));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new StartupHelper(activity).applyStoredLanguage();
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @Test
    public void storedLanguageWinsUntilThePhoneLanguageChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SharedPreferences language = activity.getSharedPreferences("Language", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before the helper reads them.
        language.edit().putString("language", "hi").putString("prev_phone_lang", "en").commit();

        // The phone stays on its last language: the app keeps the stored one.
        assertEquals("hi", applyWithPhoneLanguage("en"));
        // Applying the stored language also changes the JVM default locale.
        assertEquals("hi", Locale.getDefault().getLanguage());
        // The phone moved to another supported language: it is recorded and followed.
        assertEquals("bn", applyWithPhoneLanguage("bn"));
        // Each call sees the preferences left by the one before, so the order matters. Here
        // prev_phone_lang was en and the phone moved to bn.
        assertEquals("bn", language.getString("prev_phone_lang", ""));
        assertEquals("bn", language.getString("language", ""));
        // An unsupported phone language falls back to English.
        assertEquals("en", applyWithPhoneLanguage("fr"));
        // fr is not supported, so English is stored as the app language.
        assertEquals("en", language.getString("language", ""));
    }

    @Test
    public void autoStartDialogOpensTheMakersSettingsUntilOptedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent xiaomi = IntentHolder.autoStartIntents.get(0);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = xiaomi.getComponent().getPackageName();
        info.activityInfo.name = xiaomi.getComponent().getClassName();
        // Registering this activity makes the first auto-start intent resolvable through
        // Robolectric's package manager.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(xiaomi, info);

        StartupHelper.showAutoStartDialog(activity);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Auto Start Permission Required", ((TextView) dialog.findViewById(R.id.tital)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.prmison_checkbox)).setChecked(true);
        // The checkbox was ticked first, so this click both starts the intent's component and
        // records the opt-out.
        dialog.findViewById(R.id.allow).performClick();
        assertEquals(xiaomi.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());

        assertTrue(activity.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE).getBoolean("skipProtectedAppCheck", false));
        StartupHelper.showAutoStartDialog(activity);
        // No new dialog was created, so the latest one is still the first, dismissed dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
