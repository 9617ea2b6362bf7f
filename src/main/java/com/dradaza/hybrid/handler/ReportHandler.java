/*
 * Forwards page-script tracking events to the message handler held in LocaleConfig, turning the
 * properties string into a JSONObject first.
 */
package com.dradaza.hybrid.handler;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.handler.base.BaseHandler;

import org.json.JSONObject;

import app.core.LocaleConfig;

/**
 * 上报handler：客户端事件上报。
 */
@SuppressWarnings("unused")
public class ReportHandler extends BaseHandler {
    public ReportHandler() {
        super();
    }

    @HandlerMethod

    public void trackEvent(@Parameter("event") String eventId, @Parameter("properties") String propertiesString) {
        // With no message handler set, events are dropped silently.
        if (LocaleConfig.messageHandler != null) {
            JSONObject properties = null;
            // If parsing fails, the stack trace is printed and the event is still forwarded, with
            // null properties.
            try {
                properties = new JSONObject(propertiesString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LocaleConfig.messageHandler.handle(eventId, properties);
        }
    }
}
