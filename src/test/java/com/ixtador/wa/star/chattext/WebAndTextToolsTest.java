/*
 * Covers three screens: the web-chat WebView, the text repeater with its result screen, and the
 * emoji-art screen, which draws text as letter blocks from asset templates. Emoji expectations are
 * rebuilt from the same asset files the activity reads, with each '*' in a template replaced by
 * the chosen emoji. That way the tests follow the template contents instead of fixed art. Each
 * test builds a fresh activity through Robolectric and drives it only by clicking and typing into
 * its views.
 */
package com.ixtador.wa.star.chattext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtador.wa.star.Activity.EmojiActivity;
import com.ixtador.wa.star.Activity.TaxtRepeaterActivity;
import com.ixtador.wa.star.Activity.TaxtRepeaterResultActivity;
import com.ixtador.wa.star.Activity.WhatsWeb;
import com.ixtador.wa.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import app.helpers.splash.WhatsWebErrorClient;

@RunWith(RobolectricTestRunner.class)
public class WebAndTextToolsTest {

    @Test
    public void whatsWebLoadsItsPageAndOffersRetryOnError() {
        WhatsWeb activity = Robolectric.buildActivity(WhatsWeb.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The page is loaded during setup; the shadow records the last URL passed to loadUrl.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://web.whatsapp.com/"));
        // The activity sets its own user-agent string, and the test checks for one browser token
        // in it.
        assertTrue(webView.getSettings().getUserAgentString().contains("Firefox/60.0"));

        // The client is the activity's own WhatsWebErrorClient; calling onReceivedError directly
        // stands for a failed load without any network.
        WhatsWebErrorClient client = (WhatsWebErrorClient) shadowOf(webView).getWebViewClient();
        client.onReceivedError(webView, -2, "offline", "https://web.whatsapp.com/");
        // On error the client replaces the page with about:blank and shows a dialog, which the
        // test name calls the retry offer.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void repeatsWithNewLinesAndCopies() {
        TaxtRepeaterActivity activity = Robolectric.buildActivity(TaxtRepeaterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.E1)).setText("abc");
        ((EditText) activity.findViewById(R.id.edittext2)).setText("3");
        ((CheckBox) activity.findViewById(R.id.checkLine)).setChecked(true);
        // Worked example: text "abc", count 3, new-line box checked gives "abc\n" three times,
        // with a new line after the last copy as well.
        activity.findViewById(R.id.button3).performClick();
        // The repeated text travels to the result screen as the "repeatedtext" extra of the next
        // started activity.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("abc\nabc\nabc\n", result.getStringExtra("repeatedtext"));

        // Building the result activity with the captured intent gives it exactly the extras the
        // repeater sent.
        TaxtRepeaterResultActivity shown = Robolectric.buildActivity(TaxtRepeaterResultActivity.class, result).setup().get();
        shown.findViewById(R.id.copybtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the text as the first item of the primary clip.
        assertEquals("abc\nabc\nabc\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void repeaterChecksTextAndFillsAnEmptyCount() {
        TaxtRepeaterActivity activity = Robolectric.buildActivity(TaxtRepeaterActivity.class).setup().get();
        // With no text, the click is refused with a toast, and the empty count field is filled
        // with "10" as a default.
        activity.findViewById(R.id.button3).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((EditText) activity.findViewById(R.id.edittext2)).getText().toString());

        ((EditText) activity.findViewById(R.id.E1)).setText("Ab");
        ((CheckBox) activity.findViewById(R.id.checkUppercase)).setChecked(true);
        // With the uppercase box checked and no new-line box, "Ab" becomes "AB" and is joined ten
        // times, using the count filled in above, with no separator.
        activity.findViewById(R.id.button3).performClick();
        assertEquals("AB".repeat(10), shadowOf(activity).getNextStartedActivity().getStringExtra("repeatedtext"));
    }

    /**
     * Reads a whole asset as UTF-8: the "\\A" delimiter matches only at the start of input, so
     * next() returns everything as one token. An empty file makes next() throw.
     */
    private static String asset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void drawsTextWithTheChosenEmoji() throws Exception {
        EmojiActivity activity = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_emoji)).setText("\uD83D\uDD25");
        // The emoji is set first, so the conversion below uses it instead of the default.
        activity.findViewById(R.id.set_emoji).performClick();
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hi");
        activity.findViewById(R.id.ok).performClick();

        // The two template files are the ones expected for the letters of "Hi", with each '*'
        // replaced by the chosen emoji.
        String h = asset(activity, "H.txt").replace("*", "\uD83D\uDD25");
        String i = asset(activity, "smli.txt").replace("*", "\uD83D\uDD25");
        // Guards the test itself: a template with no '*' would make replace a no-op, and the
        // equality below would prove nothing about the emoji.
        assertTrue(h.contains("\uD83D\uDD25") && !h.contains("*"));
        // Output layout: one leading "\n", then each letter's block followed by "\n\n".
        assertEquals("\n" + h + "\n\n" + i + "\n\n", ((TextView) activity.findViewById(R.id.emoji_view)).getText().toString());
    }

    @Test
    public void aQuestionMarkDrawsOneBlock() throws Exception {
        EmojiActivity activity = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_input)).setText("a?b");
        activity.findViewById(R.id.ok).performClick();

        // No emoji was chosen, so the expectation uses whatever default the activity shows in
        // set_emoji_view.
        String emoji = ((TextView) activity.findViewById(R.id.set_emoji_view)).getText().toString();
        String expected = "\n";
        // A '?' in the input maps to its own template file, between the blocks for its neighbours.
        for (String name : new String[]{"smla.txt", "ques.txt", "smlb.txt"}) {
            expected += asset(activity, name).replace("*", emoji) + "\n\n";
        }
        assertEquals(expected, ((TextView) activity.findViewById(R.id.emoji_view)).getText().toString());
    }

    @Test
    public void aTrailingColonDrawsNothingAndTheNextPressStartsAfresh() throws Exception {
        EmojiActivity activity = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_input)).setText("a:");
        activity.findViewById(R.id.ok).performClick();
        // The second press must replace the output, not append to it, so the view holds the result
        // of a single conversion.
        activity.findViewById(R.id.ok).performClick();

        String emoji = ((TextView) activity.findViewById(R.id.set_emoji_view)).getText().toString();
        String a = asset(activity, "smla.txt").replace("*", emoji);
        // 'a' gives its block and "\n\n"; the trailing colon adds only a further "\n\n", with no
        // block.
        assertEquals("\n" + a + "\n\n\n\n", ((TextView) activity.findViewById(R.id.emoji_view)).getText().toString());
    }

    @Test
    public void emojiScreenRejectsEmptyInputs() {
        EmojiActivity activity = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        // Copy before any conversion is refused with a toast.
        activity.findViewById(R.id.copi).performClick();
        assertEquals("First convert something", ShadowToast.getTextOfLatestToast());
        // An empty text field stops the conversion.
        activity.findViewById(R.id.ok).performClick();
        assertEquals("Please input some text", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_emoji)).setText("abc");
        // "abc" is not accepted as an emoji, and the toast says so.
        activity.findViewById(R.id.set_emoji).performClick();
        assertEquals("Please choose a emoji", ShadowToast.getTextOfLatestToast());
    }
}
