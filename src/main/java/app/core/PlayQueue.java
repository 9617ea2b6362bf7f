package app.core;

/**
 * The play modes of the queue. The repeat type: 0 pause after the item, 1 repeat the current item
 * (PlaybackController then keeps the current item), 2 repeat the list. Shuffle on or off. The
 * audio play mode the player screen cycles through (0 shuffle, 1 repeat the list, 2 repeat one) is read from
 * and written to these two. Both are restored from PlaybackPrefs for the audio or video queue.
 */
public class PlayQueue {
    private final BufferSource source;
    private int repeatType = 2;
    private boolean shuffle;

    public PlayQueue(BufferSource source) {
        this.source = source;
    }

    /** Restores the stored repeat type of the audio (true) or video (false) queue. */
    public void setRepeatMode(boolean isAudio) {
        repeatType = PlaybackPrefs.getRepeatMode(isAudio);
    }

    /** Restores the stored shuffle flag of the audio (true) or video (false) queue. */
    public void setShuffleMode(boolean isAudio) {
        setShuffle(PlaybackPrefs.isShuffling(isAudio));
    }

    /** The repeat type. */
    public int getRepeatType() {
        return repeatType;
    }

    /** Whether the queue plays shuffled. */
    public boolean isShuffle() {
        return shuffle;
    }

    /** The audio play mode made of shuffle and the repeat type. */
    public int getAudioPlayMode() {
        if (shuffle) {
            return 0;
        }
        return repeatType == 1 ? 2 : 1;
    }

    public boolean isQueueEmpty() {
        return source.getAvailable() == 0;
    }

    /** Sets the repeat type; true when it changed, so the caller refreshes the playlist. */
    public boolean setRepeatType(int type) {
        if (type == repeatType) {
            return false;
        }
        repeatType = type;
        return true;
    }

    /** Sets the audio play mode (0 shuffle, 1 repeat the list, 2 repeat one); true when anything changed. */
    public Boolean setAudioPlayMode(int mode) {
        int oldRepeat = repeatType;
        boolean oldShuffle = shuffle;
        repeatType = mode == 2 ? 1 : 2;
        setShuffle(mode == 0);
        return oldRepeat != repeatType || oldShuffle != shuffle;
    }

    private void setShuffle(boolean on) {
        if (shuffle != on) {
            shuffle = on;
            source.clearBuffer();
        }
    }
}
