/*
 * Base activity that treats the toolbar up arrow as back navigation, returning true to mark it
 * handled, and gives subclasses a static counter and a dialog field.
 */
package app.sticker.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every subclass inherits the same handling for onSupportNavigateUp().
 */
abstract public class StickerBaseActivity extends AppCompatActivity
{
	public static int actionsSinceAd = 0;

	public ProgressDialog progressDialog;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
