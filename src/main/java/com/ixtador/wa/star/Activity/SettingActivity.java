/*
 * Runs the settings screen. Before the activity is created, it applies the stored theme and calls
 * the language helper. Then it binds one switch and three checkboxes to stored values: the switch
 * and two checkboxes to boolean keys in the private "Com.Setting" preferences, and the theme
 * checkbox to SettingsPrefs. Each change is saved at once with apply. Turning the theme checkbox
 * on or off also restarts MainActivity so the new theme takes effect. The language row opens a
 * bottom sheet of five languages with the stored one marked, and below it the screen shows the
 * display name of the current locale.
 */
package com.ixtador.wa.star.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;
import app.main.adapters.LanguageAdapter;
import app.dialog.StartupHelper;
import app.model.LanguageItem;

import java.util.ArrayList;
import java.util.Locale;

public class SettingActivity extends AppCompatActivity {

    public CheckBox dayNightCheck, notificationCheck, floatingButtonCheck;
    public Switch cardNumbarSwitch;
    public StartupHelper languageHelper;
    public SettingsPrefs themeHelper;
    public LinearLayout changeLanguageLayout;
    public TextView languageNameText;

    public   SharedPreferences preferences ;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Turns the resource into a color through ContextCompat. It is skipped below Lollipop, where
     * setStatusBarColor does not exist.
     */
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(),color));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeHelper = new SettingsPrefs(this);
        // The theme has to be set before super.onCreate and inflation, or the layout uses the
        // manifest theme.
        if (themeHelper.getNightMode()) {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);

        } else {
            setTheme(R.style.AppTheme);
            applyStatusBarColor(R.color.white);
        }
        languageHelper = new StartupHelper(this);
        languageHelper.applyStoredLanguage();
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so content can draw
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        cardNumbarSwitch =  findViewById(R.id.card_noubar_show);
        floatingButtonCheck =  findViewById(R.id.floating_Button_show);
        dayNightCheck =  findViewById(R.id.day_night_theme);
        notificationCheck = findViewById(R.id.status_notification);
        changeLanguageLayout = findViewById(R.id.chang_lang);
        languageNameText = findViewById(R.id.lan_name);
       // All the listeners below read and write this one private preferences file through this
       // field.
       preferences = getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);

       // A key that has never been stored counts as false, so the switch starts off.
       cardNumbarSwitch.setChecked(preferences.getBoolean("mCardViewNumbar" , false));

       cardNumbarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // The switch stores three keys together. On gives mCardViewNumbar=true, keyCaed=1
               // and cardHeight=280. Off gives false, 2 and 310. The initial 0 is never written.
               int cardHeight,keyCaed = 0;
               SharedPreferences.Editor editor;
               editor = preferences.edit();

               if (isChecked){

                   keyCaed = 1;
                   cardHeight = 280;
                   editor.putBoolean("mCardViewNumbar",true);
               }
               else
               {
                   cardHeight = 310;
                   keyCaed = 2;
                   editor.putBoolean("mCardViewNumbar", false);
               }
               editor.putInt("keyCaed", keyCaed);
               editor.putInt("cardHeight", cardHeight);//fot the height of cardview
               // A single apply commits all three keys together. Memory is updated at once, and
               // the disk write happens in the background.
               editor.apply();

           }
       });





         // With no stored value the checkbox starts checked, because the default is true.
         floatingButtonCheck.setChecked(preferences.getBoolean("mButtonShowHome",true));
        floatingButtonCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor;
                if (isChecked){

                    editor = preferences.edit();
                    editor.putBoolean("mButtonShowHome", true);
                } else {
                    editor = preferences.edit();
                    editor.putBoolean("mButtonShowHome", false);
                }
                editor.apply();
            }
        });

        // Notifications also default to true when nothing has been stored yet.
        notificationCheck.setChecked(preferences.getBoolean("mShowNotification", true));
        notificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor;
                if (isChecked){

                    editor = preferences.edit();
                    editor.putBoolean("mShowNotification", true);
                } else {
                    editor = preferences.edit();
                    editor.putBoolean("mShowNotification", false);
                }
                editor.apply();
            }
        });





     // The check state is set before the listener is attached, so restoring it here does not fire
     // the restart below.
     if (themeHelper.getNightMode()) {
            dayNightCheck.setChecked(true);
     }
         dayNightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 Intent intent;
                     // The two branches differ only in the night-mode value they store. Both
                     // restart MainActivity.
                     if (isChecked){
                         themeHelper.setNightMode(true);
                         intent = new Intent(SettingActivity.this.getApplicationContext(), MainActivity.class);
                     }else {
                         themeHelper.setNightMode(false);
                         intent = new Intent(SettingActivity.this.getApplicationContext(), MainActivity.class);
                     }
                     // setFlags replaces any flags already on the intent. This screen then
                     // finishes, so it does not linger with the old theme.
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     startActivity(intent);

                     SettingActivity.this.finish();

             }
         });

         changeLanguageLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 StartupHelper helper = SettingActivity.this.languageHelper;
                 // The sheet is built on helper.activity, not directly on this activity, and
                 // tapping outside it dismisses it.
                 BottomSheetDialog dialog = new BottomSheetDialog(helper.activity, R.style.CustomBottomSheetDialogTheme);
                 dialog.setContentView(R.layout.change_language);
                 dialog.setCanceledOnTouchOutside(true);

                 ArrayList<LanguageItem> languages = new ArrayList<>();
                 // flags, names and codes are parallel arrays, so each index must refer to the
                 // same language in all three. For example, index 2 pairs flag_india,
                 // R.string.hindi and "hi".
                 int[] flags = {R.drawable.flag_united_states_of_america, R.drawable.flag_indonesia, R.drawable.flag_india,
                         R.drawable.flag_bangladesh, R.drawable.flag_uae};
                 String[] names = new String[5];
                 names[0] = helper.activity.getResources().getString(R.string.english);
                 names[1] = helper.activity.getResources().getString(R.string.indonesia);
                 names[2] = helper.activity.getResources().getString(R.string.hindi);
                 names[3] = helper.activity.getResources().getString(R.string.bengali);
                 names[4] = helper.activity.getResources().getString(R.string.urdu);
                 String[] codes = {"en", "in", "hi", "bn", "ur"};

                 ListView languageList = dialog.findViewById(R.id.lv_languages);
                 // The stored choice is read from the "language" key in the separate "Language"
                 // preferences file.
                 SharedPreferences languagePrefs = helper.activity.getSharedPreferences("Language", Context.MODE_PRIVATE);
                 // mark the stored language as the selected entry
                 for (int i = 0; i < 5; i++) {
                     // The selected state is passed as the string "true" or "false". An empty
                     // default matches none of the codes, so nothing is marked until a language is
                     // stored.
                     languages.add(languagePrefs.getString("language", "").equals(codes[i])
                             ? new LanguageItem(names[i], flags[i], codes[i], "true")
                             : new LanguageItem(names[i], flags[i], codes[i], "false"));
                 }

                 BaseAdapter adapter = new LanguageAdapter(helper.activity, languages, helper.activity);
                 languageList.setAdapter(adapter);
                 // Single-choice mode lets the list keep at most one checked row.
                 languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                 adapter.notifyDataSetChanged();
                 dialog.show();

             }
         });


         // getDisplayName is localized to the default locale. For an en_US locale with English as
         // the default, the text is "English (United States)".
         Locale locale = getResources().getConfiguration().locale;
         String language = locale.getDisplayName();
         languageNameText.setText(language);
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
