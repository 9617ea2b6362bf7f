package app.core;

import android.os.Bundle;

/**
 * Packs a delayed play request (message 2 of PlaybackMessageHandler) with the keys its handler
 * reads back.
 */
public final class BundleFactory {
    private BundleFactory() {
    }

    public static Bundle create(int index, String source, boolean isClickedByUser, boolean startPlaying, boolean skipInvalidMedia) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("source", source);
        bundle.putBoolean("isClickedByUser", isClickedByUser);
        bundle.putBoolean("autoPlay", startPlaying);
        bundle.putBoolean("skipInvalidMedia", skipInvalidMedia);
        return bundle;
    }
}
