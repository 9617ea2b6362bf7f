package app.core;

import com.music.player.feature.ads.adview.AdView;

/**
 * Takes an ad view's dismissal off its own listener and hands it to the app's event bus, where the
 * screens showing the ad pick it up; the event is the listener the dismissal came through.
 */
public final class AdListenerDispatcher {
    private AdListenerDispatcher() {
    }

    public static void dispatchDismissed(AdView.AdViewListener source) {
        EventBus.post(source);
    }
}
