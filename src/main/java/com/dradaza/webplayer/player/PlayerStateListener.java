/*
 * Mirrors a web page player's events. Each callback method first stores the reported value in a
 * public field, then forwards the event to every registered callback in insertion order, so a
 * native caller can either poll the fields or subscribe. onError stores nothing, and each field
 * keeps its last value until the next event overwrites it.
 */
package com.dradaza.webplayer.player;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.PlayerEventCallback;

/**
 * The last state a web page player reported, kept for native callers, and passed on to every
 * callback added.
 */
public class PlayerStateListener implements PlayerEventCallback {
    /**
     * Copy-on-write, so a callback added while an event is being dispatched does not disturb the
     * loop; it only receives later events.
     */
    private final CopyOnWriteArrayList<PlayerEventCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Fields are set before the callbacks run, so a callback that reads them sees the value it is
     * being told about.
     */
    public String url;
    public String title;
    public long duration;
    public long position;
    public int state;
    public float volume;
    public int brightness;
    public boolean fullScreen;
    public int bufferState;
    public int quality;
    public boolean ready;

    public void addCallback(PlayerEventCallback callback) {
        // Null and an already added callback are ignored, so each callback is called once per
        // event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void log(String message) {
        // String.valueOf turns a null message into the text null rather than passing null to
        // Log.d.
        Log.d("WebPlayer", String.valueOf(message));
    }

    @Override
    public void onPlayInfoChanged(String url, String title, long duration) {
        this.url = url;
        this.title = title;
        this.duration = duration;
        for (PlayerEventCallback c : callbacks) c.onPlayInfoChanged(url, title, duration);
    }

    @Override
    public void onProgressChanged(long progress, long duration) {
        // Progress also refreshes duration: onProgressChanged(5000, 60000) leaves position 5000
        // and duration 60000.
        this.position = progress;
        this.duration = duration;
        for (PlayerEventCallback c : callbacks) c.onProgressChanged(progress, duration);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.state = playState;
        for (PlayerEventCallback c : callbacks) c.onPlayStateChanged(playState);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        for (PlayerEventCallback c : callbacks) c.onError(errorCode, errorMsg);
    }

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        for (PlayerEventCallback c : callbacks) c.onVolumeChanged(volume);
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        this.brightness = brightness;
        for (PlayerEventCallback c : callbacks) c.onBrightnessChanged(brightness);
    }

    @Override
    public void onFullScreenChanged(boolean full) {
        this.fullScreen = full;
        for (PlayerEventCallback c : callbacks) c.onFullScreenChanged(full);
    }

    @Override
    public void onBufferStateChanged(int bufferState) {
        this.bufferState = bufferState;
        for (PlayerEventCallback c : callbacks) c.onBufferStateChanged(bufferState);
    }

    @Override
    public void onQualityChanged(int quality) {
        this.quality = quality;
        for (PlayerEventCallback c : callbacks) c.onQualityChanged(quality);
    }

    @Override
    public void onReady(boolean ready) {
        this.ready = ready;
        for (PlayerEventCallback c : callbacks) c.onReady(ready);
    }
}
