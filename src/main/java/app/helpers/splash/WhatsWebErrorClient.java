/*
 * WebView client for the WhatsWeb activity that handles a page load error. It stops loading, steps
 * back if there is history, blanks the page and then shows an error dialog whose button restarts
 * the activity.
 */
package app.helpers.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtador.wa.star.Activity.WhatsWeb;

public class WhatsWebErrorClient extends WebViewClient {
    public final WhatsWeb web;

    public WhatsWebErrorClient(WhatsWeb web) {
        this.web = web;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            webView.stopLoading();
        } catch (Exception ignored) {
        }

        if (webView.canGoBack()) {
            webView.goBack();
        }

        // Loading about:blank replaces the failed page, so the dialog is not shown over the
        // WebView's own error page.
        webView.loadUrl("about:blank");
        AlertDialog alertDialog = new AlertDialog.Builder(web).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage("Check your internet connection and try again.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Finishing and then starting getIntent() gives a fresh instance built from the
                // same intent and extras.
                web.finish();
                web.startActivity(web.getIntent());
            }
        });

        alertDialog.show();
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }
}
