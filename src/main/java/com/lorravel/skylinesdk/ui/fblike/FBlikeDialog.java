/*
 * Builder.create makes the dialog with a WebView as its entire content and starts loading the
 * Builder's URL. The constructor is private, so dialogs come only from create.
 */
package com.lorravel.skylinesdk.ui.fblike;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog that shows one web page.
 */
public class FBlikeDialog extends Dialog {
    private FBlikeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String url;

        public Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public FBlikeDialog create() {
            FBlikeDialog dialog = new FBlikeDialog(context);
            WebView webView = new WebView(context);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            // ScreensTest finds the WebView as the only child of android.R.id.content, so it must
            // stay the direct content view.
            dialog.setContentView(webView);
            return dialog;
        }
    }
}
