/*
 * Holds startup chores for an activity. A static method may show an auto-start permission dialog.
 * Instance methods choose the language from stored values and the phone locale, and apply it to
 * the activity's resources. Each instance keeps its activity and a SettingsPrefs for reading and
 * writing stored choices. applyStoredLanguage ends by calling setAppLocale, which records the
 * language and updates the configuration.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;

import java.util.Arrays;
import java.util.Locale;

public class StartupHelper {
    /**
     * The activity whose resources setAppLocale updates.
     */
    public Activity activity;
    /**
     * Reads and writes the language choices; it is created in the constructor.
     */
    public SettingsPrefs prefs;

    /**
     * Shows a dialog for each auto-start intent that some activity can handle. The dialog's allow
     * button launches that intent. Once no such intent exists, or the user ticks "do not show
     * again", a stored flag makes every later call return at once.
     */
    public static void showAutoStartDialog(Context context) {
        // The skip flag lives in its own private preferences file, separate from the language
        // preferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        boolean skipProtectedAppCheck = sharedPreferences.getBoolean("skipProtectedAppCheck", false);
        if (!skipProtectedAppCheck) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean foundCorrectIntent = false;
            // There is no break after a match, so if several intents resolve, one dialog is shown
            // for each.
            for (final Intent intent : IntentHolder.autoStartIntents) {
                boolean resolvable = false;
                if(intent!=null) {
                    try {
                        // An intent counts as resolvable only when at least one activity matches
                        // it with MATCH_DEFAULT_ONLY. A null intent, or an exception from the
                        // query, makes it count as not resolvable.
                        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
                            resolvable = true;
                    } catch (Exception e) {
                        resolvable = false;
                    }
                }
                if (resolvable) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.prmison_dailog);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    ImageView drwLogo = dialog.findViewById(R.id.drw_logo);
                    drwLogo.setImageResource(R.mipmap.ic_launcher_round);
                    drwLogo.setVisibility(View.VISIBLE);

                    LottieAnimationView anmLogo = dialog.findViewById(R.id.anm_logo);
                    anmLogo.setAnimation("notificacion.json");
                    anmLogo.playAnimation();
                    // The animation is loaded and started but hidden, so only the static launcher
                    // icon above is visible.
                    anmLogo.setVisibility(View.GONE);

                    ((TextView) dialog.findViewById(R.id.tital)).setText("Auto Start Permission Required");
                    ((TextView) dialog.findViewById(R.id.mesage)).setText("Provide AutoStart Permission for Application to work.");
                    // A failure to start the settings intent is only printed. The dialog is
                    // dismissed in any case, so the user is never left stuck behind a
                    // non-cancelable dialog.
                    dialog.findViewById(R.id.allow).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                context.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                    CheckBox checkBox = dialog.findViewById(R.id.prmison_checkbox);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText("Do not show again");
                    // The flag is written each time the box is toggled, not when the dialog
                    // closes. Ticking and then unticking restores false.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            editor.putBoolean("skipProtectedAppCheck", isChecked);
                            editor.apply();
                        }
                    });
                    dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    foundCorrectIntent = true;
                }
            }
            // When no intent resolved, the flag is set to true, so devices with no auto-start
            // screen skip this whole scan on later calls.
            if (!foundCorrectIntent) {
                editor.putBoolean("skipProtectedAppCheck", true);
                editor.apply();
            }
        }
    }


    /**
     * Chooses the language to apply from three values: the stored app language (default "en"), the
     * phone language stored at the last change (default "en"), and the current default locale.
     * Only "en", "in", "hi", "bn" and "ur" are recognised; anything else falls back to "en".
     * Example: stored app "hi", stored previous phone "en", phone "bn". The app and previous codes
     * both differ from "bn", and "bn" is listed, so "bn" is saved as the previous phone language
     * and applied.
     */
    public void applyStoredLanguage() {
        String languages[] = {"en", "in", "hi", "bn", "ur"};
        // setAppLocale changes Locale's default. So within the same process, a later call reads
        // the app's last applied language here, not the device setting.
        String phoneLanguageCode = Locale.getDefault().getLanguage();
        String appLanguageCode = prefs.appContext.getSharedPreferences("Language", Context.MODE_PRIVATE).getString("language", "en");
        String previousPhoneLanguageCode = prefs.appContext.getSharedPreferences("Language", Context.MODE_PRIVATE).getString("prev_phone_lang", "en");
        // An empty stored language counts as "no choice made". The phone language is then used
        // when it is listed or matches the previous phone language.
        if (appLanguageCode.equals("")) {
            if (phoneLanguageCode.equals(previousPhoneLanguageCode)) {
                setAppLocale(phoneLanguageCode);
            } else if (Arrays.asList(languages).contains(phoneLanguageCode)) {
                prefs.setPreviousPhoneLanguage(phoneLanguageCode);
                setAppLocale(phoneLanguageCode);
            } else {
                setAppLocale("en");
            }
        } else if (phoneLanguageCode.equals(appLanguageCode)) {
            setAppLocale(appLanguageCode);
        } else if (phoneLanguageCode.equals(previousPhoneLanguageCode)) {
            if (Arrays.asList(languages).contains(phoneLanguageCode)) {
                setAppLocale(appLanguageCode);
            } else {
                setAppLocale("en");
            }
        } else if (Arrays.asList(languages).contains(phoneLanguageCode)) {
            prefs.setPreviousPhoneLanguage(phoneLanguageCode);
            setAppLocale(phoneLanguageCode);
        } else {
            setAppLocale("en");
        }
    }

    /**
     * Saves languageCode through prefs, or "en" when the code is not listed. It then sets the
     * process default Locale and pushes a configuration with that locale into the activity's
     * resources.
     */
    public void setAppLocale(String languageCode) {
        String[] languages = {"en", "in", "hi", "bn", "ur"};
        if (Arrays.asList(languages).contains(languageCode)) {
            prefs.setLanguage(languageCode);
        } else {
            prefs.setLanguage("en");
        }

        // The Locale is built from languageCode as passed, so an unlisted code is still applied to
        // resources even though "en" is what gets stored.
        Locale myLocale = new Locale(languageCode);
        Locale.setDefault(myLocale);
        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(languageCode.toLowerCase()));
        conf.locale = myLocale;
        // Only resources loaded after this update see the new locale. Views that are already
        // inflated keep their old text.
        res.updateConfiguration(conf, dm);
    }

    /**
     * applyStoredLanguage reads preferences through prefs.appContext, so prefs must exist before it
     * runs.
     */
    public StartupHelper(Activity activity) {
        this.activity = activity;
        prefs = new SettingsPrefs(activity);
    }
}
