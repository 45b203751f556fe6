/*
 * Shows the user's sticker packs, or the default ones when the arguments ask for them, and lets
 * the user create new packs. onResume filters the shared StickerPackRegistry into stickerPacks,
 * builds a fresh adapter and layout manager, and starts LoadPacksTask, which loads each pack's
 * images in the background and then refreshes the adapter. New packs come from the floating
 * button's dialog or from several image-picking results in onActivityResult, and all of them go
 * through createStickerPack, which adds the pack to the registry and opens its details screen.
 * onPause and onDestroy save the registry, and onPause also cancels the loading task.
 */
package app.sticker.creator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.CreateOwnStickerActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import ad.callbacks.DoneCallback;
import ad.manager.AdManager;
import ad.manager.StickerPackImageLoader;
import ad.manager.StickerPackPersister;
import ad.manager.StickerPackRegistry;
import app.sticker.adapters.StickerPacksAdapter;
import app.sticker.adapters.StickerPacksFilter;
import app.sticker.base.StickerBaseFragment;
import sticker.model.StickerPack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class StickerPackListFragment extends StickerBaseFragment implements SearchView.OnQueryTextListener {


	/**
	 * Static, so every instance shares them and the onActivityResult branches can reuse the name
	 * and creator from the last accepted dialog; they stay null until that dialog has been
	 * accepted once.
	 */
	public static String packName = null;
	public static String packCreator = null;
	public StickerPacksAdapter adapter;
	public LinearLayoutManager layoutManager;
	public RecyclerView recyclerView;
	/**
	 * Kept so onPause can cancel it; replaced on each onResume.
	 */
	public LoadPacksTask loadTask;
	/**
	 * The filtered subset the adapter shows; cleared and refilled on each onResume, and
	 * LoadPacksTask writes images into these same pack objects.
	 */
	public ArrayList<StickerPack> stickerPacks = new ArrayList<>();

	public AdManager adManager;

	public FloatingActionButton createPackButton;
	public RelativeLayout listLayout;
	public LinearLayout emptyView;
	/**
	 * This holds a picked image while storage permission is requested, and onRequestPermissionsResult uses it for request
	 * code 2.
	 */
	public Uri pendingUri;

	/**
	 * Builds the create-pack dialog in code, with two single-line inputs in a vertical layout that
	 * share one set of layout params. The OK button exists only once the dialog is shown, and
	 * replacing its click listener after show() takes over the dialog's own handling, so the
	 * dialog stays open until CreatePackClickListener dismisses it.
	 */
	public static void showCreatePackDialog(final StickerPackListFragment fragment) {
		AlertDialog.Builder createPackDialog = new AlertDialog.Builder(fragment.getActivity());
		createPackDialog.setTitle("Create New Sticker Pack");
		createPackDialog.setMessage("Please specify title and creator for the pack.");

		final LinearLayout ll = new LinearLayout(fragment.getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);

		final EditText nameInput = new EditText(fragment.getActivity());
		nameInput.setLines(1);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixel values, not dp.
		lp.setMargins(50, 0, 50, 10);
		nameInput.setLayoutParams(lp);
		nameInput.setHint("Pack Name");
		nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		ll.addView(nameInput);

		final EditText creatorInput = new EditText(fragment.getActivity());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			creatorInput.setAutofillHints("name");
		}

		creatorInput.setLines(1);
		creatorInput.setLayoutParams(lp);
		creatorInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		creatorInput.setHint("Creator");

		ll.addView(creatorInput);

		createPackDialog.setView(ll);

		createPackDialog.setPositiveButton("OK", null);
		createPackDialog.setNegativeButton("Cancel", new CancelDialogListener(fragment));

		final AlertDialog dialog = createPackDialog.create();
		dialog.show();

		final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setOnClickListener(new CreatePackClickListener(fragment,nameInput,creatorInput,dialog));
		creatorInput.setOnEditorActionListener(new CreatorInputActionListener(fragment,okButton));
	}

	/**
	 * This runs the adapter's filter with an empty query whenever the fragment turns visible. The
	 * adapter stays null until onResume builds it.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			try{
				if (adapter != null) {
					StickerPacksFilter filter = new StickerPacksFilter(adapter);
					filter.filter("");
				}
			}catch (Exception ignore){}
		}
	}

	/**
	 * Set from the fragment arguments in initViews; it decides which packs onResume keeps (those
	 * whose isDefault equals it) and whether the options menu appears.
	 */
	public boolean isDefaultList = false;

	public final StickerPacksAdapter.OnPackClickListener packClickListener;
	/**
	 * An anonymous implementation that overrides nothing.
	 */
	public StickerPacksAdapter.PackAdapterCallback adapterCallback;

	public StickerPackListFragment() {
		this.packClickListener = new StickerPackOpener(this);
		this.adapterCallback = new StickerPacksAdapter.PackAdapterCallback() {};
	}

	/**
	 * Called from onViewCreated, so getView() is non-null here, and it runs before onResume, which
	 * depends on the views found here. The registry is initialised here before any lifecycle
	 * method reads StickerPackRegistry.packs.
	 */
	@Override
	public void initViews()
	{
		setHasOptionsMenu(true);

		StickerPackRegistry.init(getActivity());
		adManager = new AdManager();

		recyclerView = getView().findViewById(R.id.sticker_pack_list);
		emptyView = getView().findViewById(R.id.emptyLayout);
		listLayout = getView().findViewById(R.id.listLayout);

		createPackButton = getView().findViewById(R.id.fabCreatePack);

		createPackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The dialog opens from the ad manager's callback; if showing the ad throws,
					// the dialog opens directly so the button still works.
					adManager.showAdThen(getActivity(), new DoneCallback() {
						@Override
						public void onDone() {
							showCreatePackDialog(StickerPackListFragment.this);
						}
					});
				} catch (Exception e) {
					showCreatePackDialog(StickerPackListFragment.this);
				}
			}
		});

		final Bundle arguments = getArguments();

        if (arguments != null) {
            // The argument key is itself a string resource; without arguments the list shows packs
            // whose isDefault is false.
            isDefaultList = arguments.getBoolean(getString(R.string.txt_isLoadDefaultPackList), false);

            if (isDefaultList) {

                // The default list hides the options menu and with it search; onCreateOptionsMenu
                // checks the same flag.
                setHasOptionsMenu(false);

            }
        }
	}

	/**
	 * Creates a pack with a random UUID as identifier, the given name, creator and tray URI, and
	 * empty strings for the other text fields. The details activity receives only that identifier
	 * and the isNewlyCreated flag, so it has to look the pack up by identifier.
	 */
	public final void createStickerPack(String packName, String creator, Uri trayImage)
	{
		String identifier = UUID.randomUUID().toString();
		StickerPack stickerPack = new StickerPack(identifier, packName, creator, trayImage, "","", "", "", getActivity(),false);
		// The pack is registered before the details screen starts; onDestroy and onPause persist the registry
		// later.
		StickerPackRegistry.packs.add(stickerPack);

		Intent intent = new Intent(getActivity(), StickerPackDetailsActivity.class);
		intent.putExtra("show_up_button", true);
		intent.putExtra("sticker_pack", identifier);
		intent.putExtra("isNewlyCreated", true);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 200: a cancel that carries data logs any validation error; every other outcome,
		// including OK, shows a toast.
		if (requestCode == 200)
		{
			if (resultCode == Activity.RESULT_CANCELED && data != null)
			{
				String validationError = data.getStringExtra("validation_error");
				if (validationError != null)
				{
					Log.e("StickerPackList", "Validation failed:" + validationError);
				}
			} else
			{
				Toast.makeText(getContext(), "Show Ads", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 3000)
		{
			if (data == null) {
				return;
			}
			if (data.getClipData() != null) {
				ClipData clipData = data.getClipData();
				for (int i = 0; i < clipData.getItemCount(); i++) {
					ClipData.Item item = clipData.getItemAt(i);
					Uri mediaUri = item.getUri();
					// A persistable read grant keeps the URI readable after the app restarts;
					// requireNonNull throws if an item has no URI.
					getContext().getContentResolver().takePersistableUriPermission(Objects.requireNonNull(mediaUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);

					createStickerPack(packName, packCreator, mediaUri);
				}
			} else {
				Uri mediaUri = data.getData();
				getContext().getContentResolver().takePersistableUriPermission(Objects.requireNonNull(mediaUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);

				createStickerPack(packName, packCreator, mediaUri);
			}
		} else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
		{
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK)
			{
				Uri resultUri = result.getUri();
				Intent intent = new Intent(getActivity(), CreateOwnStickerActivity.class);
				intent.putExtra("resultUri", resultUri.toString());
				intent.putExtra("Shape", result.getCropShape());
				startActivityForResult(intent, 1000);
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
			{
				Exception error = result.getError();
				Toast.makeText(getContext(), "Fail : "+error, Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == StickerPackDetailsActivity.PICK_IMAGE)
		{
			if (data != null)
			{
				Uri fileUri = data.getData();
				getContext().getContentResolver().takePersistableUriPermission(Objects.requireNonNull(fileUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
				createStickerPack(packName, packCreator, fileUri);
			}
		} else if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null)
		{
			Uri selectedImage = data.getData();
			// Without read permission, the image waits in pendingUri and onRequestPermissionsResult finishes the pack when
			// code 2 is granted.
			if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
			{
				pendingUri = selectedImage;
				FragmentActivity activity = getActivity();
				// Both permissions are requested only when write access is missing too; otherwise
				// the method returns with the image left in pendingUri.
				if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
				{
					ActivityCompat.requestPermissions(activity,
							new String[]{"android.permission.READ_EXTERNAL_STORAGE",
							"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
				}
				return;
			}
			createStickerPack(packName, packCreator, selectedImage);
		} else if(requestCode == 1114) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            if (prefs.getBoolean("isAlreadyShown", false) == false)
            {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isAlreadyShown", true);
                editor.commit();
            }

        }
	}

	@Override
	public void onDestroy()
	{
		// Saved before super.onDestroy, while the fragment is still attached to its activity.
		StickerPackPersister.save(StickerPackRegistry.packs, getActivity());
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Saving on each pause writes packs created or edited from the details screen to disk.
		// cancel(true) means onPostExecute does not run for this task, so the adapter that
		// onResume replaces is not notified.
		StickerPackPersister.save(StickerPackRegistry.packs, getContext());
		if (loadTask != null)
		{
			if (!loadTask.isCancelled())
			{
				loadTask.cancel(true);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Rebuilt from the registry each time, so packs added by createStickerPack while the
		// details screen was open appear on return.
		stickerPacks.clear();
		for (StickerPack pack : StickerPackRegistry.packs)
		{
			if (isDefaultList == pack.isDefault) {

				stickerPacks.add(pack);
			}
		}

		// An empty selection swaps the list layout for the empty view.
		if (stickerPacks.size() == 0) {

				listLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);

		}else {

			listLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}



        // A new adapter is made on each resume; PreviewSizeListener and LoadPacksTask read
        // fragment.adapter when they run, so they use this one.
        this.adapter = new StickerPacksAdapter(stickerPacks, adapterCallback, packClickListener);

		recyclerView.setAdapter(adapter);

		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		// The preview count depends on the measured row width, which is known only after layout,
		// hence a global-layout listener.
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewSizeListener(this));

		loadTask = new LoadPacksTask(this);
		// The task receives stickerPacks itself, so the images it loads land in the objects the
		// adapter shows.
		loadTask.execute(stickerPacks);
	}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ownstickermakerlist;
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu and search exist only for the user's own list; search text goes to
        // onQueryTextChange.
        if (!isDefaultList) {
            inflater.inflate(R.menu.sticker_list_activity, menu);

            final MenuItem searchItem = menu.findItem(R.id.ic_menu_search);

            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.search));
            // Integer.MAX_VALUE lets the expanded search view take the full toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(this);

            final ImageView searchIcon = searchView.findViewById(R.id.search_button);
            final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);

            searchIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            closeButton.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

        }

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling; filtering already
		// happens as the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		adapter.getFilter().filter(newText);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 1: a denial shows an explanatory dialog whose button only closes it.
			case 1: {
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					AlertDialog dialog = (new AlertDialog.Builder(getActivity()))
							.setPositiveButton("Let's Go", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
								}
							}).create();
					dialog.setTitle("Notice!");
					dialog.setMessage("We've recognized you denied the storage access permission for this app.\n\nIn order for this app to work, storage access is required.");
					dialog.show();
				}
				break;
			}
			// Code 2 comes from the request-1000 branch, whose array lists read storage first, so
			// only that grant is checked before the pack is created from pendingUri.
			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					createStickerPack(packName, packCreator, pendingUri);
				}
			}
		}
	}

	/**
	 * Holds the fragment weakly so a pending task does not keep a destroyed fragment alive; once
	 * it is gone, images are skipped and no refresh happens.
	 */
	public static class LoadPacksTask extends AsyncTask<List<StickerPack>, StickerPack, List<StickerPack>>
	{
		public final WeakReference<StickerPackListFragment> fragmentRef;

		@SafeVarargs @Override public final List doInBackground(List<StickerPack>...packLists)
		{
			// Only the first list argument is used.
			List result = packLists[0];

			Fragment fragment = this.fragmentRef.get();
			if (fragment != null)
			{
				Iterator iterator = result.iterator();

				while (iterator.hasNext())
				{
					StickerPack pack = (StickerPack) iterator.next();

					// Images are stored on the same pack objects the adapter holds, so a notify is
					// enough to show them afterwards.
					pack.images = StickerPackImageLoader.load(fragment.getActivity(), pack.identifier);
				}
			}

			return result;
		}

		@Override
		public void onPostExecute(List packs)
		{
			StickerPackListFragment fragment = this.fragmentRef.get();
			if (fragment != null)
			{
				//now lets update stickerPacks view
				// The list is refreshed only after all images have been loaded.
				fragment.adapter.notifyDataSetChanged();
			}
		}

		public LoadPacksTask(StickerPackListFragment fragment)
		{
			this.fragmentRef = new WeakReference<>(fragment);
		}
	}
}
