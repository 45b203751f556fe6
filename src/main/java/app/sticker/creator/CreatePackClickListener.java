/*
 * Handles the OK button of the create-pack dialog. It marks each empty field with an error, and
 * only when both name and creator are filled does it dismiss the dialog, store the values in the
 * fragment's static fields and ask the fragment to create a pack with the bundled tray icon.
 */
package app.sticker.creator;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixtador.wa.star.R;

public class CreatePackClickListener implements View.OnClickListener
{

	public final StickerPackListFragment fragment;
	public final EditText nameInput;
	public final EditText creatorInput;
	public final AlertDialog dialog;

	public CreatePackClickListener(StickerPackListFragment fragment, EditText nameInput, EditText creatorInput, AlertDialog dialog)
	{
		this.fragment = fragment;
		this.nameInput = nameInput;
		this.creatorInput = creatorInput;
		this.dialog = dialog;
	}

	@Override public void onClick(View v)
	{
		if (TextUtils.isEmpty(nameInput.getText()))
		{
			nameInput.setError("Package name is required!");
		}
		if (TextUtils.isEmpty(creatorInput.getText()))
		{
			creatorInput.setError("Creator is required!");
		}
		if (!TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(creatorInput.getText()))
		{
			dialog.dismiss();
			StickerPackListFragment.packName = nameInput.getText().toString();
			StickerPackListFragment.packCreator = creatorInput.getText().toString();


			// The tray icon is addressed as an android.resource URI built from the app's package
			// name and the raw resource id.
			Uri trayUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + fragment.getActivity().getPackageName() + '/' + R.raw.ic_tray_icon);

			fragment.createStickerPack(StickerPackListFragment.packName, StickerPackListFragment.packCreator, trayUri);
		}
	}
}
