package com.dradaza.hybrid.handler.base;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dradaza.hybrid.BaseHybrid;
import com.dradaza.hybrid.InitProvider;
import com.dradaza.hybrid.event.EventBase;

import java.util.HashMap;

import app.core.DebugLog;
import app.core.WhitelistManager;

public class UrlHandlerPool extends HashMap<String, BaseHandler> {
    private static final String BASE_TAG = UrlHandlerPool.class.getSimpleName();
    private WebView mWebView;

    public UrlHandlerPool(BaseHybrid hybrid) {
        // Captured once here and handed to every handler registered later.
        mWebView = hybrid.getWebView();
    }

    @Override
    public void clear() {
        // Each handler gets onDestroy before the map is emptied.
        for (BaseHandler baseHandler : this.values()) {
            if (baseHandler != null) {
                baseHandler.onDestroy();
            }
        }
        super.clear();
    }

    public BaseHandler getHandler(String host) {
        BaseHandler handler = null;
        if (!TextUtils.isEmpty(host)) {
            handler = this.get(host);
        }
        return handler;
    }

    /**
     * Dispatches only when a handler is registered for the URI host and the WebView's current page
     * URL, not the bridge URI, passes the whitelist. Returns true only when the handler was
     * called; otherwise it logs why and returns false.
     */
    public boolean handleUrl(Uri uri) {
        BaseHandler handler = getHandler(uri.getHost());
        if (handler != null) {
            //进行h5白名单的判断
            if (WhitelistManager.getInstance(InitProvider.appContext).isWhitelisted(mWebView.getUrl())) {
                handler.handleUrl(uri);
                return true;
            } else {
                DebugLog.log(BASE_TAG, "illegal url: " + mWebView.getUrl());
            }
        } else {
            DebugLog.log(BASE_TAG, "does not find handler host " + uri.getHost());
        }
        return false;
    }

    /**
     * Events get the pool's WebView and are stored and started under their handler key, like any
     * other handler.
     */
    public void registerEvent(EventBase eventBase) {
        if (eventBase != null) {
            eventBase.setWebView(mWebView);
            this.put(eventBase.getHandlerKey(), eventBase);
        }
    }

    public void registerUrlHandler(BaseHandler handler) {
        if (handler != null) {
            handler.setWebView(mWebView);
            this.put(handler.getHandlerKey(), handler);
        }
    }

    @Override
    public BaseHandler put(String key, BaseHandler value) {
        if (value != null) {
            value.onStart();
        }
        return super.put(key, value);
    }

    @Override
    public BaseHandler remove(Object key) {
        BaseHandler handler = super.remove(key);
        if (handler != null) {
            handler.onDestroy();
        }
        return handler;
    }
}
