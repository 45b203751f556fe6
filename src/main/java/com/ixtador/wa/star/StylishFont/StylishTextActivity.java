/*
 * Shows a typed phrase in every stylish font at once, with a symbol picker and ad slots. The
 * activity watches its own EditText, and each text change and each resume calls updatePreview.
 * updatePreview runs the text through every FontStyle in fontProvider.styles and swaps the results
 * into StyleAdapter's items. The symbols button opens a bottom sheet whose buttons and grid edit
 * the same EditText through listener objects. Interstitial loading starts in onCreate, and a
 * banner is built at its end.
 */
package com.ixtador.wa.star.StylishFont;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.Objects;

import data.InterstitialLoadCallback;
import fontadapters.StyleAdapter;
import fontadapters.SymbolAdapter;
import fonts.FontStyle;
import fonts.StylishFontProvider;
import symbols.BackDeleteClickListener;
import symbols.DeleteClickListener;
import symbols.SymbolInsertListener;
import symbols.SymbolSource;
import symbols.SymbolTabCheckListener;

public class StylishTextActivity extends AppCompatActivity implements TextWatcher {
    public StylishFontProvider fontProvider;
    public RecyclerView recyclerView;
    public EditText editText;
    public StyleAdapter fontAdapter;
    public ImageView closeButton;
    public InterstitialAd interstitialAd;

    @Override
    public final void afterTextChanged( final Editable editable ) {
    }

    @Override
    public final void beforeTextChanged( final CharSequence charSequence , final int start , final int count , final int after ) {
    }

    @Override
    public final void onBackPressed() {
        // Both branches fall through to super.onBackPressed, so the activity is finished whether
        // or not an interstitial was shown.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Intent backIntent = new Intent( StylishTextActivity.this , MainActivity.class);

            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {

        SharedPreferences sp=getSharedPreferences("filename", Context.MODE_PRIVATE);
        // Theme and status bar colour come from the stored "NightMode" flag before super.onCreate,
        // so the layout inflates in that theme; an absent flag means light.
        if(sp.getBoolean("NightMode",false)){
            setTheme(R.style.darktheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.stetusbar));
        }else{
            setTheme(R.style.AppTheme);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusbar));
        }
        super.onCreate( savedInstanceState );
        setContentView( R.layout.stylish_text_activity );

        setSupportActionBar( findViewById( R.id.toolbar ) );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowTitleEnabled( false );
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialLoadCallback( this ) );
        this.fontProvider = new StylishFontProvider( this );

        this.closeButton = findViewById(R.id.closebtn);

        // This is registered before editText is assigned below, which works because the listener
        // reads the field only when clicked, after onCreate has finished.
        findViewById(R.id.symbols).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final StylishTextActivity context = StylishTextActivity.this;
                final EditText editText = StylishTextActivity.this.editText;

                View sheetView = LayoutInflater.from(context).inflate(R.layout.sheet_symbols, null);
                BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
                dialog.setContentView(sheetView);


                sheetView.findViewById(R.id.back_delete).setOnClickListener(new BackDeleteClickListener(editText));
                sheetView.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(editText));


                RadioGroup radioGroup = sheetView.findViewById(R.id.radio_group_sym);
                // The first tab is checked before the change listener is attached a few lines
                // down, so this initial check never reaches SymbolTabCheckListener.
                radioGroup.check(R.id.rd1);


                RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerviewSheet);

                // Five symbols per row.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                radioGroup.setOnCheckedChangeListener(new SymbolTabCheckListener(context, editText, recyclerView));
                recyclerView.setAdapter(new SymbolAdapter(context, SymbolSource.parse(context.getString(R.string.YM1)), new SymbolInsertListener(editText)));


                // A zero dim amount keeps the screen behind the sheet undimmed, so the EditText
                // being edited stays fully visible.
                Objects.requireNonNull(dialog.getWindow()).setDimAmount(0.0f);
                dialog.show();
            }
        });


        this.recyclerView = findViewById( R.id.recycle_view_FF );

        this.recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        this.editText = findViewById( R.id.edit_text_FF );

        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring itself on the full refresh that updatePreview triggers.
        this.recyclerView.setHasFixedSize( true );
        this.fontAdapter = new StyleAdapter( this );
        recyclerView.setAdapter( this.fontAdapter );

        // Registering the activity as its own TextWatcher sends every edit to onTextChanged, and
        // from there to updatePreview.
        this.editText.addTextChangedListener( this );

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Removes only the last character: for "abc" the length is 3 and delete(2, 3)
                // leaves "ab". The guard turns an empty field into a no-op.
                int length = StylishTextActivity.this.editText.getText().length();
                if (length > 0) {
                    StylishTextActivity.this.editText.getText().delete(length - 1, length);
                }
            }

        });

        this.closeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                StylishTextActivity.this.editText.getText().clear();
                // Returning false leaves the long press unconsumed, so the normal click can still
                // run on release; it then finds the field empty and does nothing.
                return false;
            }
        });
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialLoadCallback( this ) );
        loadBannerAd();
    }





    @Override
    public final void onDestroy() {
       super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Filling the preview here also covers the first display: with an empty field, every row
        // shows the placeholder phrase.
        updatePreview( this.editText.getText().toString() );

    }



    @Override
    public final void onTextChanged( final CharSequence charSequence , final int start , final int before , final int count ) {

       updatePreview( this.editText.getText().toString() );
    }

    public final void updatePreview( String text ) {


        // An empty field is replaced with a fixed sample phrase so the list never shows blank
        // rows.
        if ( text.isEmpty() ) {
            text = "Stylist Text";

        }

        ArrayList styledTexts = new ArrayList();
        // One output per style, in provider order; for example, three styles give three rows for
        // the same input.
        for (FontStyle style : this.fontProvider.styles) {
            styledTexts.add( style.apply( text ) );
        }
        // The items are replaced in place, followed by a full refresh, so row positions match the
        // order of fontProvider.styles.
        this.fontAdapter.items.clear();
        this.fontAdapter.items.addAll( styledTexts );
        this.fontAdapter.notifyDataSetChanged();
    }



    public AdView adView;
    public FrameLayout adContainer;

    private void loadBannerAd(){
        adContainer = findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // Width in density-independent units for the adaptive banner; for example, 720 px at
        // density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

}
