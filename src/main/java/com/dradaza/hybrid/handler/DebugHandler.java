/*
 * Lets page script switch DebugLog's debug setting for the WebView this handler is attached to;
 * any nonzero "debug" value enables it and zero disables it.
 */
package com.dradaza.hybrid.handler;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.handler.base.BaseHandler;

import app.core.DebugLog;

public class DebugHandler extends BaseHandler {
    @HandlerMethod
    public void toggleDebug(@Parameter("debug") int debugging) {
        DebugLog.setDebugEnabled(mWebView, debugging != 0);
    }


}
