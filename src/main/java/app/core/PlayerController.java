/*
 * Declares queue-change callbacks for removal, appends, updates and resets, plus repeat-type and
 * shuffle queries.
 */
package app.core;

import com.music.player.media.MediaWrapper;

public interface PlayerController {

    void onCurrentItemRemoved(boolean canPlay, int index);
    void onMediaAppended(MediaWrapper media);

    void onQueueChanged();

    void onPlaybackReset();

    void onQueueUpdated();

    int getRepeatType();

    boolean isShuffle();
}
