package app.core;

import android.view.View;

import java.util.Collections;

/**
 * Watches one ad view and tells its ad, once, when the view first becomes visible on screen (the
 * impression). The visibility polling is done by the app's view poller,
 * {@link com.music.player.ads.ImpressionTracker}, on the thread that calls {@link #track}.
 */
public class ImpressionTracker {

    /** The ad whose impression is being watched. */
    public interface AdConfig {
        void onImpressionDetected(View view);
    }

    private com.music.player.ads.ImpressionTracker poller;

    /** Starts watching view, replacing any view watched before; config hears the first sighting. */
    public void track(final View view, final AdConfig config) {
        cancel();
        final com.music.player.ads.ImpressionTracker current = new com.music.player.ads.ImpressionTracker(
                Collections.singletonList(view),
                new com.music.player.ads.ImpressionTracker.VisibilityListener() {
                    @Override
                    public void onVisible() {
                        cancel();
                        config.onImpressionDetected(view);
                    }
                });
        poller = current;
        current.startChecking();
    }

    /** Stops watching; no impression is reported for the current view after this. */
    public void cancel() {
        if (poller != null) {
            poller.release();
            poller = null;
        }
    }

    /** Stops watching and lets go of the view. */
    public void release() {
        cancel();
    }
}
