/*
 * Presents one of two fixed pages, chosen by the integer extra "flg", in a full-screen WebView on
 * a white layout, and discards cookies, cache and the view when the activity is destroyed.
 * onCreate configures script, storage and zoom, loads the page for flag 1 or 2, then installs a
 * WWebViewClient for later navigations. Back moves through page history before exiting. It shares
 * its two addresses with VActivity.
 */
package com.valdetia.limpiadordememoria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WActivity extends Activity implements View.OnClickListener {

    /**
     * Built in onCreate, released and nulled in onDestroy; onKeyDown uses it with no null check,
     * so it depends on onCreate having run.
     */
    private WebView webView;
    /**
     * Value of the "flg" extra, 0 if the launching intent omits it.
     */
    private int flag;

    @Override
    public void onClick(View v) {
        // Tapping a view that has this activity as its click listener ends the activity.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flag = getIntent().getIntExtra("flg", 0);

        LinearLayout containerWv = new LinearLayout(this);
        containerWv.setBackgroundColor(Color.WHITE);
        containerWv.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(containerWv);

        //WEBVIEW SETTINGS
        webView = new WebView(this);
        // The WebView fills its container both ways, occupying the entire screen.
        containerWv.addView(webView, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web content debugging follows the debuggable build flag; the method is available
            // from API 19, so older releases skip it.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pinch-to-zoom remains through built-in zoom, with the zoom buttons kept off screen.
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps density to default zoom: DENSITY_LOW to CLOSE, HIGH, XHIGH and TV to FAR, MEDIUM
        // and anything else, for example DENSITY_XXHIGH (480), to MEDIUM.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_LOW:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Supersedes the earlier SINGLE_COLUMN choice, leaving NARROW_COLUMNS active.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The app cache directory is the application's own private cache folder.
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Each accepted flag loads one fixed address; with 0 or any other number the view stays
        // empty.
        if (flag == 1) {
            webView.loadUrl("https://short.goldenad.net/05c4374257ca");//LOAD URL HERE
        }
        if (flag == 2) {
            webView.loadUrl("https://short.goldenad.net/40ee8f8013c0");//LOAD URL HERE
        }

        //WEBVIEW WEBCLIENT
        webView.setWebViewClient(new WWebViewClient(this));
    }

    protected void onDestroy() {
        // getInstance on CookieSyncManager needs createInstance first; the sync at the end writes
        // out the emptied cookie store.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are shared across the app's WebViews, so all of them are cleared here.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            // Detaching clients and turning script off first keeps callbacks from reaching the
            // activity during teardown.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The view leaves its parent before destroy, and the field is set to null afterwards
            // so it can be collected.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists and consumes the key; without
        // history it exits via onBackPressed, and other keys fall to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }
}
