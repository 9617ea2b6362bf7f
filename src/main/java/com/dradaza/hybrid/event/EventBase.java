/*
 * Base for handlers that push data to a page: listen stores one EventSender, replacing any earlier
 * one, and runs onListen; removeListen clears it and runs onRemoveListen; onEvent forwards data
 * only while a sender is stored.
 */
package com.dradaza.hybrid.event;

import com.dradaza.hybrid.bridge.EventListener;
import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.handler.base.BaseHandler;

import app.core.HybridMethodInvoker;

public class EventBase extends BaseHandler {

    @HandlerMethod
    public final void listen(@EventListener HybridMethodInvoker.EventSender listener) {
        mListener = listener;
        onListen();
    }

    protected final boolean onEvent(Object data) {
        // Read once into a local so the null check and the send use the same sender even if
        // removeListen runs in between.
        HybridMethodInvoker.EventSender listener = mListener;
        if (listener != null) {
            listener.send(data);
            return true;
        }

        return false;
    }

    protected void onListen() {
    }

    protected void onRemoveListen() {
    }

    @HandlerMethod
    public final void removeListen() {
        mListener = null;
        onRemoveListen();
    }

    protected HybridMethodInvoker.EventSender mListener;

}
