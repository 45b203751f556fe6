/*
 * Screen for starting a WhatsApp or WhatsApp Business chat with a typed number, and for keeping a
 * history of those chats. onCreate applies the saved day or night theme, binds the views and
 * starts loading an interstitial ad. contactOnWhatsApp opens the chosen app through an
 * api.whatsapp.com link and stores the number and message in the contacts table. onResume reads
 * that table back into the history list. The radio handler sets businessSelected, which decides
 * which app package is checked and targeted.
 */
package com.ixtador.wa.star.DirectChat;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import com.google.android.gms.ads.AdRequest;
import adapter.ContactAdapter;
import data.ContactsDatabase;
import data.InterstitialLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import model.Contact;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {


    public EditText inputField;
    public EditText messageInput;
    public Button clearButton;
    public Button sendButton;
    public TextView historyTitle;
    public RecyclerView historyRecyclerView;
    public ContactsDatabase contactsDatabase;
    public ArrayList<Contact> contactList = new ArrayList<>();
    /**
     * False means plain WhatsApp and true means WhatsApp Business; it is read in
     * contactOnWhatsApp.
     */
    public boolean businessSelected = false;
    /**
     * Stays null here until something assigns it; onBackPressed shows the ad only when it has been
     * set.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences mPreferences;
        String mSharedPreffile = "filename";
        mPreferences = getSharedPreferences(mSharedPreffile, MODE_PRIVATE);
        // Reads the theme choice from the private preferences file "filename"; it defaults to day
        // mode when the key has never been saved.
        final Boolean nightMode = mPreferences.getBoolean("NightMode", false);
        if (nightMode) {
            // setTheme is called before super.onCreate and setContentView so that the inflated
            // views take the chosen theme.
            setTheme(R.style.darktheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.stetusbar));
        } else {
            setTheme(R.style.AppTheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.statusbar));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        historyTitle = findViewById(R.id.mHistory_tital);
        inputField = findViewById(R.id.inputField);
        messageInput = findViewById(R.id.inputMasage);
        final ScrollView scrollView = findViewById(R.id.mDirect_chat_scrollview);
        historyRecyclerView = findViewById(R.id.mHistory_RecyclerView);
        scrollView.setSmoothScrollingEnabled(true);

        sendButton = findViewById(R.id.button_send);
        clearButton = findViewById(R.id.clear_number);
        sendButton.setOnClickListener(this::contactOnWhatsApp);
        clearButton.setOnClickListener(this::clearNumber);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load result goes to InterstitialLoadCallback, which receives this activity.
        InterstitialAd.load(this,
                getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialLoadCallback(this));

        Toolbar lToolbar = findViewById(R.id.toolbar);
        lToolbar.bringToFront();
        setSupportActionBar(lToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RadioGroup radioGroup = findViewById(R.id.radio_select_send);
        RadioButton radioButton_what = findViewById(R.id.radio_select_whatsapp);
        RadioButton radioButton_busi = findViewById(R.id.radio_select_business);


    }

    /**
     * Only a checked button changes businessSelected, so an unchecked event leaves the current
     * choice as it is.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_select_whatsapp:
                if (checked) {

                    businessSelected = false;

                    // Whatsapp is chosen.
                }
                break;
            case R.id.radio_select_business:
                if (checked) {

                    businessSelected = true;

                    // Whatsapp Business is chosen.
                }
                break;
        }

    }

    public final void showEmptyNumberDialog() {
        AlertDialog.Builder aDialog = new AlertDialog.Builder(MessageActivity.this);
        aDialog.setCancelable(true);
        aDialog.setTitle(getString(R.string.error));
        aDialog.setMessage(getString(R.string.please_enter_anumber));
        Dialog dialog = aDialog.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void SaveContact(View view) {
        EditText inputField = findViewById(R.id.inputField);
        String typedNumber = inputField.getText().toString();
        if (typedNumber.isEmpty()) {
            showEmptyNumberDialog();
        } else {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            CountryCodePicker ccp = findViewById(R.id.cpp);
            this.inputField = findViewById(R.id.inputField);
            // Joins the picker's code and the typed digits, for example "+1" and "5550100" give
            // "+15550100", and prefills the system insert-contact screen with the result.
            String phone = ccp.getSelectedCountryCodeWithPlus() + this.inputField.getText();
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            startActivity(intent);
        }


    }


    public void clearNumber(View view) {
        EditText inputField = findViewById(R.id.inputField);
        inputField.setText("");
    }

    public void contactOnWhatsApp(View view) {

        String text = messageInput.getText().toString().trim();
        EditText inputField = findViewById(R.id.inputField);
        String typedNumber = inputField.getText().toString();
        if (typedNumber.isEmpty()) {
            showEmptyNumberDialog();
        } else {
            CountryCodePicker ccp = findViewById(R.id.cpp);

            // Binds the number field to the picker so that getFullNumber combines the selected
            // country code with the typed digits.
            ccp.registerCarrierNumberEditText(inputField);
            String number = ccp.getFullNumber();
            Uri uri;
            PackageManager packageManager = getPackageManager();
            boolean installed;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, and that
                // exception is what sets installed to false.
                packageManager.getPackageInfo(businessSelected ? "com.whatsapp.w4b" : "com.whatsapp", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed) {
                if (businessSelected == true) {
                    // Uri.encode escapes the message so that spaces, ampersands and similar
                    // characters stay inside the text parameter instead of breaking the query
                    // string.
                    uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text));
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    sendIntent.setPackage("com.whatsapp.w4b");
                    startActivity(sendIntent);
                } else {
                    uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text));
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                }
            } else {
                Toast.makeText(this, "Whatsapp is not installed on your device", Toast.LENGTH_SHORT).show();
            }
            // The history row is written whether or not the app was installed; contactsDatabase is
            // the instance that onResume creates.
            String fullNumber = ccp.getFullNumber();
            SQLiteDatabase writableDatabase = contactsDatabase.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("phone", fullNumber);
            values.put("msg", text);
            writableDatabase.insert("contacts", null, values);
            writableDatabase.close();
        }

    }

    @Override
    public void onBackPressed() {
        // With a loaded interstitial the ad is shown; without one, the activity finishes directly.
        if (interstitialAd != null) {
            interstitialAd.show(MessageActivity.this);
        } else {
            Intent intent = new Intent(MessageActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();

        }
        // Runs in both branches, so the default back handling always follows.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.contactList.clear();
        // A fresh database helper is made on every resume, and contactOnWhatsApp later writes
        // through this same instance.
        contactsDatabase = new ContactsDatabase(this);
        ArrayList<Contact> contactList = new ArrayList<>();
        SQLiteDatabase writableDatabase = contactsDatabase.getWritableDatabase();
        // Columns are read by position 0, 1 and 2 as id, phone and msg, so this depends on that
        // column order in the contacts table.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM contacts", null);
        // moveToFirst returns false on an empty table, which leaves the new list empty and skips
        // the loop.
        if (rawQuery.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.id = rawQuery.getString(0);
                contact.phone = rawQuery.getString(1);
                contact.msg = rawQuery.getString(2);
                contactList.add(contact);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        this.contactList = contactList;
        // With no rows the history heading is hidden; otherwise the list gets a new adapter over
        // the freshly read contacts, and the heading is made visible.
        if (contactList.size() == 0) {
            historyTitle.setVisibility(View.GONE);
        } else {
            historyRecyclerView.setHasFixedSize(true);
            historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ContactAdapter contactAdapter = new ContactAdapter(this.getApplicationContext(), this.contactList);
            historyRecyclerView.setAdapter(contactAdapter);
            historyRecyclerView.getAdapter().notifyDataSetChanged();
            historyRecyclerView.setNestedScrollingEnabled(false);
            historyTitle.setVisibility(View.VISIBLE);
        }

    }
}
