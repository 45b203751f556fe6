/*
 * Shows a list of languages, each row with a flag, a name and a radio button, and switches the
 * app's locale once a row is confirmed. Tapping a radio button runs LanguageClickListener. It
 * records the row in the adapter's shared fields, redraws the list and opens a yes/no dialog. On
 * yes, LanguageConfirmListener maps the row's name to a language code, saves it in preferences and
 * calls changeLanguage, which updates the resources' locale and restarts SplashActivity in a fresh
 * task. usingDefaultSelection, selectedPosition and selectedRadio are written by the listeners and
 * read by getView.
 */
package app.main.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.model.LanguageItem;

import com.ixtador.wa.star.Activity.SplashActivity;
import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists languages with one radio button checked. Until the first tap, the checked row comes from
 * each item's checked being "true"; after that it comes from selectedPosition.
 */
public class LanguageAdapter extends BaseAdapter {
    public Context context;
    /**
     * Radio button of the row last tapped, or of the recycled view now showing selectedPosition;
     * it is unchecked when a different row is tapped.
     */
    public RadioButton selectedRadio;
    /**
     * Language code set in the confirm dialog, one of en, in, hi, bn or ur, and the value saved to
     * preferences.
     */
    public String language = "";
    /**
     * -1 until a row is tapped; it is only read once usingDefaultSelection is false.
     */
    public int selectedPosition = -1;
    public ArrayList<LanguageItem> languages;
    public boolean usingDefaultSelection = true;

    /**
     * The activity argument is not kept; the item list is held by reference, so changes made to it
     * show after notifyDataSetChanged.
     */
    public LanguageAdapter(Context context, ArrayList<LanguageItem> items, Activity activity) {
        this.context = context;
        languages = items;

    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when convertView is null, and its holder is
        // stored as the tag so later binds skip the findViewById lookups.
        LanguageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cust_language_list_item, parent, false);
            holder = new LanguageViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (LanguageViewHolder) convertView.getTag();

        holder.nameText.setText(languages.get(position).name);
        // flag is a drawable resource id.
        holder.flagImage.setBackgroundResource(languages.get(position).flag);

        // Both branches hide selectedImage, so in this mode the radio button's checked state alone
        // marks the chosen row.
        if (usingDefaultSelection) {
            if (languages.get(position).checked.equals("true")) {
                holder.selectedImage.setVisibility(View.GONE);
                holder.radioButton.setChecked(true);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
                holder.radioButton.setChecked(false);
            }
        } else if ((selectedPosition == position)) {
            holder.radioButton.setChecked(true);
            // Keeps selectedRadio pointing at the button that now shows the selected row, since
            // recycling may have moved that row to another view; while selectedRadio is still null
            // it is left alone.
            if (selectedRadio != null && holder.radioButton != selectedRadio) {
                selectedRadio = holder.radioButton;
            }
        } else {
            holder.radioButton.setChecked(false);
        }

        // A new listener is set on each bind so that a recycled button reports the position it
        // shows now, not the one it was inflated for.
        holder.radioButton.setOnClickListener(new LanguageClickListener(this, position));
        return convertView;

    }

    /**
     * Sets the locale on the shared Resources configuration so strings loaded afterwards use lang,
     * then relaunches SplashActivity. NEW_TASK is needed because context need not be an Activity,
     * and together with CLEAR_TASK it empties the current task so no screen built with the old
     * locale stays behind.
     */
    public void changeLanguage(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        Intent i = new Intent(context, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    public class LanguageViewHolder {
        public ImageView flagImage, selectedImage;
        public TextView nameText;
        public RadioButton radioButton;

        public LanguageViewHolder(View v) {
            flagImage = v.findViewById(R.id.iv_flag);
            selectedImage = v.findViewById(R.id.iv_is_selected);
            nameText = v.findViewById(R.id.tv_language_name);
            radioButton = v.findViewById(R.id.ln_slect);
        }
    }

    /**
     * Handles a tap on one row's radio button; position is fixed when getView creates the
     * listener.
     */
    public class LanguageClickListener implements View.OnClickListener {
        public final int position;
        public final LanguageAdapter adapter;

        public LanguageClickListener(LanguageAdapter adapter, int position) {
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Unchecks the previously tapped button when another row is tapped, so only one radio
            // button looks checked at a time.
            if (position != adapter.selectedPosition && adapter.selectedRadio != null) {
                adapter.selectedRadio.setChecked(false);
                adapter.usingDefaultSelection = true;
            }

            adapter.usingDefaultSelection = false;
            // The redraw this requests runs on a later layout pass, so getView already sees the
            // selectedPosition and selectedRadio set just below.
            adapter.notifyDataSetChanged();
            adapter.selectedPosition = position;
            adapter.selectedRadio = (RadioButton) v;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
            alertDialog.setMessage(adapter.context.getString(R.string.change_language_confirmation));
            alertDialog.setCancelable(true);
            // The list selection has already changed at this point. Only Yes goes on to save the
            // language and restart; No or dismissing leaves the new row checked without changing
            // the locale.
            alertDialog.setPositiveButton(adapter.context.getString(R.string.btn_yes), new LanguageConfirmListener(this));
            alertDialog.setNegativeButton(adapter.context.getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        }

        public class LanguageConfirmListener implements DialogInterface.OnClickListener {
            public final LanguageClickListener clickListener;

            public LanguageConfirmListener(LanguageClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception from the lookup, the save or the restart is caught and only
                // printed, and the dialog is closed after it.
                try {
                    // The code is chosen by comparing the row's display name with localized string
                    // resources, so names must match those strings in the current locale; for
                    // example, a name equal to getString(R.string.hindi) gives hi, and a name
                    // matching none of them gives en.
                    String tempLanguage = clickListener.adapter.languages.get(clickListener.position).name;
                    if (tempLanguage.equals(clickListener.adapter.context.getString(R.string.english))) {
                        clickListener.adapter.language = "en";
                    } else if (tempLanguage.equals(clickListener.adapter.context.getString(R.string.indonesia))) {
                        clickListener.adapter.language = "in";
                    } else if (tempLanguage.equals(clickListener.adapter.context.getString(R.string.hindi))) {
                        clickListener.adapter.language = "hi";
                    } else if (tempLanguage.equals(clickListener.adapter.context.getString(R.string.bengali))) {
                        clickListener.adapter.language = "bn";
                    } else if (tempLanguage.equals(clickListener.adapter.context.getString(R.string.urdu))) {
                        clickListener.adapter.language = "ur";
                    } else {
                        clickListener.adapter.language = "en";
                    }

                    // Stored in the Language preferences file under the key language; apply writes
                    // to disk in the background but updates the in-memory value before the restart
                    // below.
                    SharedPreferences preferences = clickListener.adapter.context.getSharedPreferences("Language", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("language", clickListener.adapter.language);
                    editor.apply();


                    clickListener.adapter.changeLanguage(clickListener.adapter.language);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        }
    }
}
