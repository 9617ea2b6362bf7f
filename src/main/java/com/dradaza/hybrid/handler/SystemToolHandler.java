/*
 * Lets page script put the given text on the system clipboard, using the clipboard service of the
 * shared application context.
 */
package com.dradaza.hybrid.handler;

import android.content.ClipboardManager;
import android.content.Context;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.handler.base.BaseHandler;

@SuppressWarnings("unused")
public class SystemToolHandler extends BaseHandler {
    @HandlerMethod
    public void copyToClipboard(@Parameter("content") String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clip with the given plain text.
        clipboard.setText(content);
    }
}
