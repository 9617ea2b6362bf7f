/*
 * Handles a message map for an ad web view by building overlay settings and asking the runtime's
 * overlay manager to show them. appId is required. Gravity, vertical margin and enifd are
 * optional, and the first two fall back to defaults when absent.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

final class ShowLmdOverlayHandler implements MapConsumer {

    @Override
    public final void consume(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        // A missing or empty appId ends the call with a log line and no overlay.
        if (TextUtils.isEmpty((CharSequence) map.get("appId"))) {
            DebugLogger.logLongMessage("Missing App Id, cannot show LMD Overlay without it");
            return;
        }
        PlayerConfigBuilder builder = TextStyle.newBuilder();
        builder.setAppId((String) map.get("appId"));
        builder.setFlags(adWebView.getWidth());
        builder.setBinder(adWebView.getView().getWindowToken());
        if (map.containsKey("gravityX") && map.containsKey("gravityY")) {
            int parseInt = Integer.parseInt((String) map.get("gravityY"));
            // Gravity is the bitwise OR of the two values. Non-numeric text throws
            // NumberFormatException, which the catch below does not handle.
            builder.setGravity(Integer.parseInt((String) map.get("gravityX")) | parseInt);
        } else {
            // This default applies when either gravity key is absent.
            builder.setGravity(81);
        }
        if (map.containsKey("verticalMargin")) {
            builder.setVolume(Float.parseFloat((String) map.get("verticalMargin")));
        } else {
            builder.setVolume(0.02f);
        }
        if (map.containsKey("enifd")) {
            builder.setEnifd((String) map.get("enifd"));
        }
        try {
            AppRuntime.getOverlayManager().showOverlay(adWebView, builder.build());
        } catch (NullPointerException e) {
            AppRuntime.getErrorLog().reportCaughtWithTag(e, "DefaultGmsgHandlers.ShowLMDOverlay");
            DebugLogger.logLongMessage("Missing parameters for LMD Overlay show request");
        }
    }
}
