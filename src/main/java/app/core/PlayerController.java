package app.core;

import com.music.player.media.MediaWrapper;

public interface PlayerController {

    void setPlayback(boolean value, int seekPosition);
    void load(MediaWrapper media);

    void pause();

    void stop();

    void release();

    int getState();

    boolean isPlaying();
}
