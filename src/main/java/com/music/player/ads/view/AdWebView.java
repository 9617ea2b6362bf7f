package com.music.player.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of a banner ad (AdBanner): ad pages run scripts and keep DOM storage, and the view
 * is transparent so the banner's background shows until the page draws.
 */
public class AdWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void loadAdUrl(String url) {
        loadUrl(url);
    }
}
