/*
 * Reads and writes app settings in private shared preferences: the night-mode flag in the file
 * named filename, and language codes in a separate Language file that is reopened on each write.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
public SharedPreferences prefs;
    public Context appContext;
    public SettingsPrefs(Context context){
        this.appContext = context;
        prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }
    public Boolean getNightMode(){
        // Defaults to false until setNightMode has stored a value.
        return prefs.getBoolean("NightMode", false);
    }
    public void setNightMode(Boolean state){
        SharedPreferences.Editor editor = prefs.edit();
        // putBoolean takes a primitive, so a null state throws on unboxing; apply() updates memory
        // at once and writes to disk in the background.
        editor.putBoolean("NightMode", state);
        editor.apply();
    }

    public void setLanguage(String languageCode){
        SharedPreferences appSharedPrefs = appContext.getSharedPreferences("Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString("language", languageCode);
        editor.apply();
    }
    public void setPreviousPhoneLanguage(String languageCode){
        SharedPreferences appSharedPrefs = appContext.getSharedPreferences("Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString("prev_phone_lang", languageCode);
        editor.apply();
    }

}
