/*
 * Turns typed text into large text art built from asset files, one asset per input char, and lets
 * the user copy or share the result. The OK handler walks the input char by char and picks an
 * asset by the kind of char: capitals and digits, a colon with the char after it, a question mark,
 * or anything else with an "sml" prefix. In each asset, every '*' is replaced by the emoji set
 * through the setter button and shown in the preview, and the result is appended to the output
 * view. Copy and share read the output view's whole text. The back key shows an interstitial ad
 * once one has loaded.
 */
package com.ixtador.wa.star.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixtador.wa.star.BusinessStatuses.BusinessMainActivity;
import com.ixtador.wa.star.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.helpers.SettingsPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Screen state lives in public fields: the conversion handler writes charIndex, skipNextChar and
 * convertedText, and the copy handler later reads convertedText.
 */
public class EmojiActivity extends AppCompatActivity {
    public TextView outputView;
    public EditText textInput;
    public EditText emojiInput;
    public TextView emojiPreview;
    public Button setEmojiButton;
    public Button okButton;
    public Button copyButton;
    public Button shareButton;
    public String inputText;
    /**
     * Art for the char being handled; reset to "" for each char, and its last value becomes the
     * clipboard label on copy.
     */
    public String convertedText;
    public int charIndex;
    public boolean skipNextChar;
    /**
     * Read once in onCreate to choose the theme; night mode is not re-read while the screen is
     * open.
     */
    public SettingsPrefs themeManager;

    /**
     * Loaded without blocking in onCreate; onBackPressed shows it only if loading has finished by
     * then.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown, otherwise the activity finishes; the normal back
        // handling below runs in both cases.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent toMainMenu = new Intent(this, BusinessMainActivity.class);
            toMainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            toMainMenu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // it up.
        themeManager = new SettingsPrefs(this);
        if (themeManager.getNightMode()) {
            this.setTheme(R.style.darktheme);
            applyStatusBarColor(R.color.stetusbar);
        } else {
            this.setTheme(R.style.AppTheme);
            applyStatusBarColor(R.color.statusbar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.bringToFront();

        // The toolbar serves as the action bar, showing the up arrow and no title.
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        okButton = findViewById(R.id.ok);

        outputView = findViewById(R.id.emoji_view);
        // Lets long art scroll inside the output view instead of being cut off.
        outputView.setMovementMethod(new ScrollingMovementMethod());

        // Main Input
        textInput = findViewById(R.id.text_input);

        // Setter
        emojiInput = findViewById(R.id.input_emoji);
        emojiPreview = findViewById(R.id.set_emoji_view);
        setEmojiButton = findViewById(R.id.set_emoji);

        copyButton = findViewById(R.id.copi);
        shareButton = findViewById(R.id.share);

        skipNextChar = false;
        // Each press rebuilds the output from the current input and the emoji currently shown in
        // the preview.
        okButton.setOnClickListener(view -> {
            outputView.setVisibility(View.VISIBLE);
            String emoText = null;

            // charIndex is incremented before a char is handled, so it always points one past the
            // current char. For "a:)", at ':' it is 2 and chars[2] is ')'.
            charIndex = 0;
            // A colon ending the last input left this set; it must not drop this input's first char.
            skipNextChar = false;

            inputText = textInput.getText().toString();
            if (inputText.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please input some text", Toast.LENGTH_SHORT).show();
            } else {
                // Replaces any earlier result with a single newline, so each conversion starts
                // fresh.
                outputView.setText("\n");
                char[] chars = inputText.toCharArray();

                for (char c : chars) {
                    ++charIndex;
                    // Reset for every char, so when an asset fails to load only the blank
                    // separator lines get appended.
                    convertedText = "";

                    if (skipNextChar) {
                        // Skip the next char if it was used with the current one
                        skipNextChar = false;
                    } else {
                        // Numbers or caps
                        if (c == ((char) (c & '_')) || Character.isDigit(c)) {
                            try {
                                // The asset is named by the char itself: 'A' opens "A.txt" and '7'
                                // opens "7.txt". It is read whole into a buffer sized by
                                // available() and decoded with the default charset.
                                InputStream is = EmojiActivity.this.getAssets().open(c + ".txt");
                                int size = is.available();
                                byte[] buffer = new byte[size];
                                is.read(buffer);
                                is.close();
                                emoText = new String(buffer);
                                // The art uses whatever emoji the preview shows at conversion
                                // time; setting a new emoji later does not change text already
                                // appended.
                                convertedText = emoText.replace("*", emojiPreview.getText().toString());
                            } catch (IOException ex) {
                                // A missing asset lands here, and the append below then adds just
                                // "\n\n" for this char.
                                ex.printStackTrace();
                            }
                            outputView.append(convertedText + "\n\n");
                        } else if (c == ':') {
                            try {
                                // A colon takes the next char as well: ":)" reads "emo).txt".
                                // skipNextChar then drops that next char so it is not converted
                                // again. A colon at the end has no next char and reads "emo.txt".
                                InputStream is = EmojiActivity.this.getAssets().open("emo" + (charIndex < chars.length ? String.valueOf(chars[charIndex]) : "") + ".txt");
                                int size = is.available();
                                byte[] buffer = new byte[size];
                                is.read(buffer);
                                is.close();
                                emoText = new String(buffer);
                                convertedText = emoText.replace("*", emojiPreview.getText().toString());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            outputView.append(convertedText + "\n\n");
                            convertedText = "";
                            skipNextChar = true;
                        } else {
                            // '?' appends "ques.txt" alone and goes on to the next char.
                            if (c == '?') {
                                try {
                                    InputStream is = EmojiActivity.this.getAssets().open("ques.txt");
                                    int size = is.available();
                                    byte[] buffer = new byte[size];
                                    is.read(buffer);
                                    is.close();
                                    emoText = new String(buffer);
                                    convertedText = emoText.replace("*", emojiPreview.getText().toString());
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }

                                outputView.append(convertedText + "\n\n");
                                continue;
                            }

                            try {
                                // Lowercase letters and other chars are looked up with an "sml"
                                // prefix: 'a' opens "smla.txt" and a space opens "sml .txt".
                                InputStream is = EmojiActivity.this.getAssets().open("sml" + c + ".txt");
                                int size = is.available();
                                byte[] buffer = new byte[size];
                                is.read(buffer);
                                is.close();
                                emoText = new String(buffer);
                                convertedText = emoText.replace("*", emojiPreview.getText().toString());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                            outputView.append(convertedText + "\n\n");
                        }
                    }
                }
                // The keyboard is hidden only after a non-empty input has been converted.
                hideKeyboard();
            }
        });

        setEmojiButton.setOnClickListener(view -> {
            String emoji = emojiInput.getText().toString();

            // The regex must match the whole string, so it rejects input made only of ASCII chars
            // such as "abc". Any string with at least one non-ASCII char, such as "a😀", is
            // accepted as the emoji.
            if (emoji.isEmpty() || emoji.matches("[\\x00-\\x7F]+")) {
                Toast.makeText(getApplicationContext(), "Please choose a emoji", Toast.LENGTH_SHORT).show();
            } else {
                emojiPreview.setText(emoji);
            }
            // Runs whether or not the emoji was accepted.
            hideKeyboard();
        });

        copyButton.setOnClickListener(view -> {
            // Every conversion leaves at least a newline in the view, so after one this check no
            // longer blocks.
            if (outputView.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "First convert something", Toast.LENGTH_SHORT).show();
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is convertedText from the last char converted; requireNonNull
                // throws if the clipboard service is unavailable.
                Objects.requireNonNull(clipboard).setPrimaryClip(ClipData.newPlainText(convertedText, outputView.getText().toString()));
                Toast.makeText(getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }

        });

        shareButton.setOnClickListener(view -> {
            if (outputView.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "First convert something", Toast.LENGTH_SHORT).show();
            } else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, outputView.getText().toString());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the target app each time, sending the full output
                // as plain text.
                startActivity(Intent.createChooser(sendIntent, "Select App to Share Art"));
            }

        });
    }


    /**
     * Takes a colour resource id, not a colour value; below API 21 the status bar colour cannot be
     * set, so nothing happens there.
     */
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }

    @SuppressLint("WrongConstant")
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the resulting exception is
            // swallowed, so the call simply does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }

    }
}
