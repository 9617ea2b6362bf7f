/*
 * Sets up a WebView for a hybrid page and registers URL handlers that serve its requests. onInit
 * turns on JavaScript, DOM storage and databases, wide viewport and media playback without a user
 * gesture, then calls registerHandlers. Download and media handlers exist only after
 * initDownloadHandler or initMediaHandler runs, and they are built through overridable factory
 * methods. Lifecycle calls reach them only once they are set.
 */
package com.music.player.feature.web.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.music.player.feature.web.handler.ActionHandler;
import com.music.player.feature.web.handler.AdHandler;
import com.music.player.feature.web.handler.ConfigHandler;
import com.music.player.feature.web.handler.DownloadHandler;
import com.music.player.feature.web.handler.MediaHandler;
import com.music.player.feature.web.handler.ShareHandler;
import com.dradaza.hybrid.BaseHybrid;

import app.core.AppLog;

public class BuildinHybridImpl extends BaseHybrid {
    protected DownloadHandler downloadHandler;
    protected MediaHandler mediaHandler;
    protected AdHandler adHandler;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onInit() {
        super.onInit();

        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setDomStorageEnabled(true);
        getWebView().getSettings().setDatabaseEnabled(true);

        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().getSettings().setLoadWithOverviewMode(true);

        getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Remote content debugging is switched on only in debug builds.
        if (AppLog.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Runs after super.onInit and the settings above, so handlers are added to an already
        // configured WebView.
        registerHandlers();
    }

    @Override
    public void onDestroy() {
        AppLog.logDebug("BuildinHybridImpl", "onDestroy...");
        Log.e("BuildinHybridImpl", "onDestroy...");
        // Base teardown runs first, then the ad and download handlers are released. Each is
        // null-checked because it may never have been created.
        super.onDestroy();

        if (adHandler != null) {
            adHandler.onDestroy();
        }

        if (downloadHandler != null) {
            downloadHandler.onDestroy();
        }
    }

    /**
     * Pause and resume reach only the media handler, and only once initMediaHandler has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaHandler != null) {
            mediaHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaHandler != null) {
            mediaHandler.onResume();
        }
    }

    protected void registerHandlers() {
        registerUrlHandler2(new ShareHandler());
        registerUrlHandler2(new ActionHandler());
        registerUrlHandler2(new ConfigHandler());
    }

    /**
     * Replaces any earlier download handler in the field, registers it, then calls its onRegister.
     */
    public void initDownloadHandler(Activity activity) {
        downloadHandler = createDownloadHandler(getWebView(), activity);
        registerUrlHandler2(downloadHandler);
        downloadHandler.onRegister();
    }

    /**
     * Unlike the download path, no onRegister call follows registration.
     */
    public void initMediaHandler(Activity activity) {
        mediaHandler = createMediaHandler(getWebView(), activity);
        registerUrlHandler2(mediaHandler);
    }

    public BuildinHybridImpl(WebView webView) {
        super(webView);
    }

    /**
     * Factory hooks let subclasses supply different download or media handlers.
     */
    protected DownloadHandler createDownloadHandler(WebView webView, Activity activity) {
        return new DownloadHandler(webView, activity);
    }

    protected MediaHandler createMediaHandler(WebView webView, Activity activity) {
        return new MediaHandler(webView, activity);
    }
}
