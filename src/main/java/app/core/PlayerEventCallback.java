package app.core;

/** What a web page player reports: the item, progress, state, errors and its screen settings. */
public interface PlayerEventCallback {
    void onPlayInfoChanged(String url, String title, long duration);

    void onProgressChanged(long progress, long duration);

    /** The page's play state; 3 means the item ended. */
    void onPlayStateChanged(int playState);

    void onError(int errorCode, String errorMsg);

    void onVolumeChanged(float volume);

    void onBrightnessChanged(int brightness);

    void onFullScreenChanged(boolean full);

    void onBufferStateChanged(int bufferState);

    void onQualityChanged(int quality);

    /** Whether the page can take commands now. */
    void onReady(boolean ready);
}
