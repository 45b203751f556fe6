/*
 * Shows the repeated text that TaxtRepeaterActivity passes in the "repeatedtext" extra. It can
 * copy that text to the clipboard or send it through the system share sheet. The theme and status
 * bar colour are set from the night-mode setting before super.onCreate, and a banner ad is loaded.
 * The text is then read back from the TextView once, into a final local that both button listeners
 * use.
 */
package com.ixtador.wa.star.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;


public class TaxtRepeaterResultActivity extends AppCompatActivity {

    public AdView adView;

    public SettingsPrefs myNightModeChecker;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        myNightModeChecker = new SettingsPrefs(TaxtRepeaterResultActivity.this);

        if (myNightModeChecker.getNightMode()) {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);

        } else {
            setTheme(R.style.AppTheme);
            // In the day theme this screen colours the status bar white, while the other screens
            // here use the statusbar colour.
            applyStatusBarColor(R.color.white);

        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxt_repeater_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView textview = findViewById(R.id.textView3);
        Button copy = findViewById(R.id.copybtn);
        Button share = findViewById(R.id.sharebtn);

        this.adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        this.adView.loadAd(adRequest);


        Bundle extras = getIntent().getExtras();
        textview.setText(extras.getString("repeatedtext"));
        // Copy and share both send exactly what the TextView holds after setText, captured once at
        // creation.
        final String text = textview.getText().toString();
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = getApplicationContext();

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only the clip's label. The pasted content is the text.
                ClipData clip = ClipData.newPlainText("Text Copied", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Text copied to Clipboard", Toast.LENGTH_LONG).show();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");

                // The subject is sent empty, so apps that show a subject get a blank one.
                waIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                // EXTRA_TEXT is the body of the message
                waIntent.putExtra(Intent.EXTRA_TEXT, text);

                // The chooser lists the apps that accept a plain-text send, and the user picks
                // one.
                startActivity(Intent.createChooser(waIntent, "Share via"));


            }
        });



    }

    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }




}
