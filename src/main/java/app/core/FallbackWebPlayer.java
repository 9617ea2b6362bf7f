package app.core;

import android.content.Context;

/**
 * The web player WebPlayerProvider picks for config type 2 and for any unknown type: the
 * YouTubeWebPlayer, the fullest of the web engines.
 */
public class FallbackWebPlayer extends YouTubeWebPlayer {
    public FallbackWebPlayer(Context context) {
        super(context);
    }
}
