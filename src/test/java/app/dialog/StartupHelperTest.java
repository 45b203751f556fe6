package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartupHelperTest {
    private final Locale phoneLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(phoneLocale);
    }

    private String applyWithPhoneLanguage(String phoneLanguage) {
        Locale.setDefault(new Locale(phoneLanguage));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new StartupHelper(activity).applyStoredLanguage();
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @Test
    public void storedLanguageWinsUntilThePhoneLanguageChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SharedPreferences language = activity.getSharedPreferences("Language", Context.MODE_PRIVATE);
        language.edit().putString("language", "hi").putString("prev_phone_lang", "en").commit();

        // The phone stays on its last language: the app keeps the stored one.
        assertEquals("hi", applyWithPhoneLanguage("en"));
        assertEquals("hi", Locale.getDefault().getLanguage());
        // The phone moved to another supported language: it is recorded and followed.
        assertEquals("bn", applyWithPhoneLanguage("bn"));
        assertEquals("bn", language.getString("prev_phone_lang", ""));
        assertEquals("bn", language.getString("language", ""));
        // An unsupported phone language falls back to English.
        assertEquals("en", applyWithPhoneLanguage("fr"));
        assertEquals("en", language.getString("language", ""));
    }
}
