/*
 * Decides how navigations inside MActivity's WebView are handled: addresses whose scheme contains
 * "http" load in the same view, other schemes go to the system as view intents, and any failure
 * closes the activity.
 */
package com.valdetia.limpiadordememoria;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MWebViewClient extends WebViewClient {
    final MActivity activity;

    MWebViewClient(MActivity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * For "tel:123" the scheme "tel" lacks "http", so ACTION_VIEW opens it elsewhere; a URL with
     * no scheme makes getScheme return null, and the resulting exception lands in the catch and
     * finishes the activity.
     */
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (!uri.getScheme().contains("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } else {
                wv.loadUrl(url);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.finish();
            return false;
        }
    }

    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
