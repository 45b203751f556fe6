/*
 * Hosts a web page in a WebView between ads: onCreate loads a banner and an interstitial,
 * configures the WebView and loads a web.whatsapp.com address ending in the device language code.
 * A back press shows the interstitial once it has finished loading.
 */
package com.ixtador.wa.star.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixtador.wa.star.BusinessStatuses.BusinessMainActivity;
import com.ixtador.wa.star.R;

import app.helpers.splash.WhatsWebListener;
import app.helpers.splash.WhatsWebErrorClient;

import java.util.Locale;

public class WhatsWeb extends AppCompatActivity {

    public WebView webView;
    public InterstitialAd interstitialAd;
    public String userAgent = "";

    /**
     * Keeps every link inside this WebView: shouldOverrideUrlLoading loads the URL itself and
     * returns true, so no other app is asked to open it.
     */
    public class WebPageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown, otherwise the activity finishes; the normal back
        // handling below runs in both cases.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            Intent i = new Intent(this, BusinessMainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whats_web);
        // Built in two parts into a Firefox on Windows user-agent string, applied to the WebView
        // before the first load.
        userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:60.0)";
        userAgent += " Gecko/20100101 Firefox/60.0";


        MobileAds.initialize(this, new WhatsWebListener(this));


        MobileAds.initialize(this, new WhatsWebListener(this));

        // Requested here so it can be ready by the first back press; onBackPressed checks isLoaded
        // before showing it.
        interstitialAd =  new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        webView = findViewById(R.id.webView);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // File access is on, but the next two settings stop pages loaded from file URLs from
        // reading other files or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WhatsWeb.WebPageClient());
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUserAgentString(userAgent);
        // Locale.getDefault().getLanguage() gives a lowercase code such as "en", appended as the
        // last path segment.
        webView.loadUrl("https://web.whatsapp.com/%F0%9F%8C%90/" + Locale.getDefault().getLanguage());
        // A WebView keeps only one WebViewClient, so this one replaces WebPageClient for this load
        // and every later one.
        webView.setWebViewClient(new WhatsWebErrorClient(this));

    }
}
