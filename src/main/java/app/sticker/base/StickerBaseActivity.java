package app.sticker.base;

import android.app.ProgressDialog;

import b.b.c.j_2;

/**
 * Every subclass inherits the same handling for y().
 */
abstract public class StickerBaseActivity extends j_2
{
	public static int activeCount = 0;

	public ProgressDialog progressDialog;

    @Override
    public boolean y() {
        onBackPressed();
        return true;
    }
}
