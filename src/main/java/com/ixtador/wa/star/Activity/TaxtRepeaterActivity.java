/*
 * Screen that repeats a short text a chosen number of times and hands the result to
 * TaxtRepeaterResultActivity. Options add a line break after each copy and change the case to
 * upper or lower. The text field is capped at 50 characters, and the count field goes through
 * RangeInputFilter, so it holds 1 to 3000 or nothing. The repeat button reads both fields, builds
 * the output in repeatedText and starts the result screen. The clear button empties only the text.
 * A banner and an interstitial begin loading in onCreate, and onBackPressed uses the interstitial.
 */
package com.ixtador.wa.star.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixtador.wa.star.BusinessStatuses.BusinessMainActivity;
import com.ixtador.wa.star.R;

import app.helpers.SettingsPrefs;


public class TaxtRepeaterActivity extends AppCompatActivity {

    public EditText textInput;
    public EditText countInput;
    public Button repeatButton;
    public Button clearButton;
    public CheckBox lineBreakCheck;
    public CheckBox uppercaseCheck;
    public CheckBox lowercaseCheck;


    public AdView adView;

    /**
     * Raw contents of the text field, re-read on every repeat tap.
     */
    public String inputText;
    public String countText;

    /**
     * Parsed copy count. With the field kept to 1–3000 and the text to 50 characters, the output
     * is at most 50 × 3000 = 150,000 characters plus 3,000 newlines.
     */
    public int repeatCount;

    /**
     * Replaced by an empty builder on each tap, so output from an earlier tap does not carry over.
     */
    public StringBuilder repeatedText;

    /**
     * Starts loading in onCreate. Back shows it only once isLoaded reports true.
     */
    public InterstitialAd mInterstitialAd;
    public SettingsPrefs myNightModeChecker;

    @Override
    public void onBackPressed() {


        // A loaded interstitial is shown, otherwise the activity finishes; the normal back
        // handling below runs in both cases.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent backIntent = new Intent(this, BusinessMainActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }
        super.onBackPressed();




    }
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is chosen before super.onCreate so that the layout inflates with it.
        myNightModeChecker = new SettingsPrefs(TaxtRepeaterActivity.this);

        if (myNightModeChecker.getNightMode()) {
            setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);

        } else {
            setTheme(R.style.AppTheme);
            applyStatusBarColor(R.color.statusbar);

        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxt_repeater);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.bringToFront();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);



            // MobileAds is initialised with the app id before either ad is requested.
            MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
            this.adView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();

        this.adView.loadAd(adRequest);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

            // The interstitial starts loading now, so it may be ready by the time back is pressed.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());





        repeatButton = findViewById(R.id.button3);
        clearButton = findViewById(R.id.clrbtn);
        textInput = findViewById(R.id.E1);
        countInput = findViewById(R.id.edittext2);
        lineBreakCheck = findViewById(R.id.checkLine);
        uppercaseCheck= findViewById(R.id.checkUppercase);
        lowercaseCheck= findViewById(R.id.checkLowecase);


        InputFilter[] textFilters = new InputFilter[1];
        textFilters[0] = new InputFilter.LengthFilter(50);
        // Typed or pasted text beyond 50 characters is cut off by LengthFilter.
        textInput.setFilters(textFilters);

        InputFilter[] countFilters = new InputFilter[1];
        // The bounds are passed as strings and parsed once, in the filter's constructor.
        countFilters[0] = new RangeInputFilter("1", "3000");
        countInput.setFilters(countFilters);


        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inputText = textInput.getText().toString();
                countText = countInput.getText().toString();
                // An empty count is filled in inside the field itself, so the user sees which
                // count was used.
                if(countText.equals("")){
                    countInput.setText(R.string._10);
                }
                // Parsed from the field again rather than from countText, so the filled-in default
                // is what gets used.
                repeatCount = Integer.parseInt(countInput.getText().toString());
                repeatedText= new StringBuilder();

                // Empty text only shows a toast and starts nothing. The count has already been
                // parsed by this point.
                if (inputText.equals("")) {

                    Toast.makeText(view.getContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();

                } else if (repeatCount > 0 && !(inputText.equals(""))) {



                     // Each of the seven combinations of ticked boxes has its own branch below.
                     // With no box ticked, the plain repeat at the end runs.
                     if (lineBreakCheck.isChecked()||uppercaseCheck.isChecked()||lowercaseCheck.isChecked()) {

                         // Both case boxes ticked cancel out: each is unticked and the text is
                         // repeated as typed. For example, "Hi" with count 2 gives Hi and a
                         // newline, twice, so the last copy also ends with a newline.
                         if (lineBreakCheck.isChecked() && uppercaseCheck.isChecked() && lowercaseCheck.isChecked()) {


                             uppercaseCheck.toggle();
                             lowercaseCheck.toggle();
                             // Repeat the text with line breaks.

                             for (int j = 0; j < repeatCount; j++) {
                                 repeatedText.append(inputText).append("\n");
                             }
                         } else if ((!lineBreakCheck.isChecked()) && uppercaseCheck.isChecked() && lowercaseCheck.isChecked()) {

                             uppercaseCheck.toggle();
                             lowercaseCheck.toggle();
                             // Repeat the text without line breaks.

                             for (int j = 0; j < repeatCount; j++) {
                                 repeatedText.append(inputText);
                             }

                         } else if ((lineBreakCheck.isChecked()) && (!uppercaseCheck.isChecked()) && (!lowercaseCheck.isChecked())) {

                             // Repeat the text with line breaks.

                             for (int j = 0; j < repeatCount; j++) {
                                 repeatedText.append(inputText).append("\n");
                             }

                         } else if ((lineBreakCheck.isChecked()) && uppercaseCheck.isChecked() && (!lowercaseCheck.isChecked())) {

                             // Repeat the text with line breaks, in uppercase.

                             for (int j = 0; j < repeatCount; j++) {
                                 // Example: "Hi" with count 3, line break and uppercase gives HI
                                 // followed by a newline, three times.
                                 repeatedText.append(inputText.toUpperCase()).append("\n");
                             }

                         } else if (lineBreakCheck.isChecked() && (!uppercaseCheck.isChecked()) && lowercaseCheck.isChecked()) {

                             // Repeat the text with line breaks, in lowercase.

                             for (int j = 0; j < repeatCount; j++) {
                                 repeatedText.append(inputText.toLowerCase()).append("\n");
                             }

                         } else if (!lineBreakCheck.isChecked() && uppercaseCheck.isChecked() && !lowercaseCheck.isChecked()) {

                             // Repeat the text without line breaks, in uppercase.

                             for (int j = 0; j < repeatCount; j++) {
                                 repeatedText.append(inputText.toUpperCase());
                             }

                         } else if (!lineBreakCheck.isChecked() && !uppercaseCheck.isChecked() && lowercaseCheck.isChecked()) {

                             // Repeat the text without line breaks, in lowercase.

                             for (int j = 0; j < repeatCount; j++) {
                                 repeatedText.append(inputText.toLowerCase());
                             }

                         }

                     }else {

                         // Repeat the text without line breaks.

                         for (int j = 0; j < repeatCount; j++) {
                             repeatedText.append(inputText);
                         }
                     }

                    Intent resultIntent = new Intent(view.getContext(), TaxtRepeaterResultActivity.class);
                    // The whole result travels as one extra under "repeatedtext", the key the
                    // result screen reads.
                    resultIntent.putExtra("repeatedtext", repeatedText.toString());
                    startActivityForResult(resultIntent, 0);
                }



            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the text field is cleared. The count and the check boxes keep their values.
                textInput.setText("");
            }
        });



    }

    /**
     * Accepts an edit to the count only if the resulting text is empty or parses to a number
     * within the bounds, inclusive. Returning null keeps the edit; returning the replaced text
     * drops it, a deletion too.
     */
    public class RangeInputFilter implements InputFilter {

        /**
         * Inclusive bounds. isInRange accepts them in either order.
         */
        public int minValue, maxValue;

        public RangeInputFilter(String minValue, String maxValue) {
            this.minValue = Integer.parseInt(minValue);
            this.maxValue = Integer.parseInt(maxValue);
        }
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {

                // The text as it would read after the edit is checked. For example, "300" plus
                // "4" checks 3004 and is dropped; a leading "0" checks 0, which is below 1. An
                // edit that empties the field is kept: the repeat button then fills in 10.
                String result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                if (result.isEmpty())
                    return null;
                int input = Integer.parseInt(result);
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException nfe) {
                // A result that is not a number, such as pasted letters, shows a toast and falls
                // through so the edit is dropped.
                Toast.makeText(getApplicationContext(),"501 Error occured",Toast.LENGTH_SHORT).show();
            }
            // Returning the span of dest being replaced keeps the field unchanged. For a plain
            // insertion dstart equals dend, so this is an empty string.
            return dest.subSequence(dstart, dend);
        }

        // Check if input value is in between min and max
        private boolean isInRange(int min, int max, int value) {
            // With min 1 and max 3000, the first branch runs: 0 and 3001 fail, while 1 and 3000
            // pass. Reversed bounds take the second branch and give the same range.
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }
    }

    /**
     * The status bar can only be coloured from Lollipop on. Older devices keep the theme's bar.
     */
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }
}
