/*
 * Subclass of BuildinHybridImpl whose overrides register the same three URL handlers and build the
 * same download and media handler classes as the parent, so its behavior matches. Each override is
 * a separate place to change one piece without touching the parent.
 */
package com.music.player.feature.web.hybrid;

import android.app.Activity;
import android.webkit.WebView;

import com.music.player.feature.web.handler.ActionHandler;
import com.music.player.feature.web.handler.ConfigHandler;
import com.music.player.feature.web.handler.DownloadHandler;
import com.music.player.feature.web.handler.MediaHandler;
import com.music.player.feature.web.handler.ShareHandler;

public class BuildinHybridImplCompat extends BuildinHybridImpl {


  @Override
  protected void registerHandlers() {
    registerUrlHandler2(new ShareHandler());
    registerUrlHandler2(new ActionHandler());
    registerUrlHandler2(new ConfigHandler());
  }

  public BuildinHybridImplCompat(WebView webView) {
    super(webView);
  }

  @Override
  protected DownloadHandler createDownloadHandler(WebView webView, Activity activity) {
    return new DownloadHandler(webView, activity);
  }

  @Override
  protected MediaHandler createMediaHandler(WebView webView, Activity activity) {
    return new MediaHandler(webView, activity);
  }
}
