/*
 * Passes its arguments to BasePlaybackHandler and leaves onStart, onStop and onTrackChanged empty,
 * so those hooks do nothing here.
 */
package app.core;

import com.music.player.feature.player.handler.BasePlaybackHandler;
import com.music.player.media.MediaWrapper;

public class PlayerHandler extends BasePlaybackHandler {

    public PlayerHandler(PlaybackCallbacks callbacks, Supplier4 playbackActions) {
        super(callbacks, playbackActions);
    }


    public void onTrackChanged(String track, MediaWrapper mediaWrapper) {

    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }
}
