/*
 * Puts a player page on a WebView. onInit installs the page client and creates and registers the
 * PlayerEvent, and afterwards callers reach the player through getPlayerBridge. Both the
 * playerEvent and client fields stay null until onInit has run.
 */
package com.dradaza.webplayer.player;

import android.webkit.WebView;

import com.dradaza.hybrid.BaseHybrid;

import app.core.PlayerWebViewClient;

public class WebPlayerHybrid extends BaseHybrid {

    public PlayerEvent playerEvent;

    private PlayerWebViewClient client;

    @Override
    protected void onInit() {
        super.onInit();
        this.client = new PlayerWebViewClient(this);
        this.webView.setWebViewClient(client);
        playerEvent = new PlayerEvent();
        // The event is registered through the base class so that the page's calls can reach its
        // @HandlerMethod callbacks.
        registerEvent2(playerEvent);
    }

    public void setPageActive(boolean pageActive) {
        // The null check makes calls made before onInit a no-op.
        if (this.client != null) {
            this.client.setActive(pageActive);
        }
    }

    public WebPlayerHybrid(WebView webView) {
        super(webView);
    }

    public PlayerEvent.ScriptBridge getPlayerBridge() {
        // Depends on onInit having set playerEvent; before that it throws NullPointerException.
        return this.playerEvent.bridge;
    }

}
