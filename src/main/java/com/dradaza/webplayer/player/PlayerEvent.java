/*
 * Connects a web-page media player to native code in both directions. Calls from the page arrive
 * through the @HandlerMethod callbacks and are forwarded to a PlayerStateListener. Commands going
 * out (play, pause, seek) go through ScriptBridge, which wraps each one as JSON and either sends
 * it at once or queues it until a listener is attached. Every path locks the same bridge monitor,
 * so incoming callbacks and outgoing commands never interleave. The stopped, destroyed and
 * listener state together decide readiness.
 */
package com.dradaza.webplayer.player;

import com.google.gson.JsonObject;
import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.event.EventBase;

import java.util.ArrayList;
import java.util.List;

import app.core.PlayerEventCallback;

public class PlayerEvent extends EventBase implements PlayerEventCallback {

    /**
     * Created in the constructor and never reassigned. The bridge methods, including seek's
     * duration read, rely on it being non-null.
     */
    private PlayerStateListener playerState;

    public final ScriptBridge bridge = new ScriptBridge();

    public class ScriptBridge {

        /**
         * Holds command tasks built while not ready. They are run by flushPending or dropped by
         * clearPending and markDestroyed.
         */
        private List<Runnable> pending;

        private boolean destroyed;

        private boolean ready;

        public ScriptBridge() {
            pending = new ArrayList<>();
        }

        private synchronized void updateReady() {
            // Ready requires all three conditions: not destroyed, a listener attached, and not
            // stopped. onReady fires only when the value actually flips.
            boolean newReady =
                !destroyed && PlayerEvent.this.mListener != null && !stopped;

            if (ready != newReady) {
                ready = newReady;
                PlayerEvent.this.onReady(newReady);
            }
        }

        private synchronized void sendEvent(
            final String method,
            final String... values) {

            // Commands issued after stop or destroy are discarded outright rather than queued.
            if (destroyed || stopped) {
                return;
            }

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    JsonObject json = new JsonObject();
                    json.addProperty("method", method);
                    // Arguments become params.value0, value1 and so on. For example, seek(42)
                    // sends {"method":"setProgress","params":{"value0":"42"}}, and a call with no
                    // arguments has no params key.
                    if (values != null && values.length > 0) {
                        JsonObject params = new JsonObject();
                        for (int i = 0 ; i < values.length ; i++) {
                            params.addProperty("value" + i, values[i]);
                        }
                        json.add("params", params);
                    }
                    PlayerEvent.this.onEvent(json);
                }
            };

            if (isReady()) {
                task.run();
            } else {
                pending.add(task);
            }
        }

        private synchronized void markDestroyed() {
            destroyed = true;
            // Queued tasks are dropped before readiness is recomputed, so nothing queued can run
            // after destroy.
            pending.clear();
            updateReady();
        }

        public synchronized void addCallback(PlayerEventCallback callback) {
            PlayerEvent.this.playerState.addCallback(callback);
        }

        public synchronized void loadUrl(String url) {
            // Clearing the listener makes the bridge not-ready until the new page attaches one.
            // Commands sent in between are queued, and onListen then flushes them.
            stopped = false;
            PlayerEvent.this.mListener = null;
            updateReady();
            PlayerEvent.this.mWebView.loadUrl(url);
        }

        synchronized void flushPending() {
            // The queued tasks call onEvent directly rather than going back through sendEvent, so
            // they run even if readiness is still false. The play() afterwards does go through
            // sendEvent and is queued again if not ready.
            updateReady();
            for (Runnable task : pending) {
                task.run();
            }
            pending.clear();
            play();
        }

        synchronized void clearPending() {
            updateReady();
            pending.clear();
        }

        public synchronized void pause() {
            sendEvent("pause");
        }

        public synchronized void play() {
            sendEvent("play");
        }

        public synchronized void seek(long time) {
            long duration = playerState.duration;
            // Does nothing until a positive duration is known. A target within 1 of the end, such
            // as 99 of 100, is treated as completion (state 3) instead of being sent as a seek.
            if (duration > 0) {
                if (duration - time <= 1) {
                    PlayerEvent.this.onPlayStateChanged(3);
                } else {
                    sendEvent("setProgress", String.valueOf(time));
                }
            }
        }

        public synchronized void stop() {
            if (stopped) {
                return;
            }
            // pause runs before stopped is set because sendEvent drops everything once stopped is
            // true. If the bridge is not ready, that pause is only queued, and clearPending below
            // removes it.
            pause();
            stopped = true;
            // Zeroing the duration stops seek and end-of-media checks from acting until new play
            // info arrives.
            playerState.duration = 0;
            PlayerEvent.this.mListener = null;
            clearPending();
            updateReady();
            //Stop the player by loading a blank page
            PlayerEvent.this.mWebView.loadUrl("about:blank");
        }

        public synchronized PlayerStateListener getPlayerState() {
            return playerState;
        }

        public synchronized boolean isReady() {
            return ready;
        }
    }

    public PlayerEvent() {
        super();
        this.playerState = new PlayerStateListener();
    }

    /**
     * Shared by the outer callbacks and the inner bridge. Set by stop and reset by loadUrl, always
     * while holding the bridge monitor.
     */
    private boolean stopped = false;

    @Override
    @HandlerMethod
    public void onPlayInfoChanged(
        @Parameter("url") String url,
        @Parameter("title") String title,
        @Parameter("duration") long duration) {

        // Every callback locks the bridge so that updates from the page are ordered with the
        // bridge's synchronized commands.
        synchronized (bridge) {
            this.playerState.onPlayInfoChanged(url, title, duration);
        }
    }

    @Override
    @HandlerMethod
    public void onProgressChanged(
        @Parameter("progress") long progress,
        @Parameter("duration") long duration) {

        synchronized (bridge) {
            this.playerState.onProgressChanged(progress, duration);
            // Reaching the end of the media reports play state 3, which stops playback
            if (duration > 0 && (duration - progress) <= 1) {
                onPlayStateChanged(3);
            }
        }
    }

    @Override
    @HandlerMethod
    public void onPlayStateChanged(@Parameter("playState") int playState) {
        synchronized (bridge) {
            // After stop, incoming states are ignored, which also keeps the 3 sent from seek or
            // progress from stopping twice.
            if (stopped) {
                return;
            }
            if (playState == 3) {
                // The stop happens before the listener is told about state 3, so the listener
                // already sees the stopped bridge.
                bridge.stop();
            }
            this.playerState.onPlayStateChanged(playState);
        }
    }

    @Override
    @HandlerMethod
    public void onError(
        @Parameter("errorCode") int errorCode,
        @Parameter("errorMsg") String errorMsg) {

        synchronized (bridge) {
            this.playerState.onError(errorCode, errorMsg);
        }
    }

    @Override
    @HandlerMethod
    public void onVolumeChanged(@Parameter("volume") float volume) {
        synchronized (bridge) {
            this.playerState.onVolumeChanged(volume);
        }
    }

    @Override
    @HandlerMethod
    public void onBrightnessChanged(@Parameter("brightness") int brightness) {
        synchronized (bridge) {
            this.playerState.onBrightnessChanged(brightness);
        }
    }

    @Override
    @HandlerMethod
    public void onFullScreenChanged(@Parameter("full") boolean full) {
        synchronized (bridge) {
            this.playerState.onFullScreenChanged(full);
        }
    }

    @Override
    @HandlerMethod
    public void onBufferStateChanged(@Parameter("bufferState") int bufferState) {
        synchronized (bridge) {
            this.playerState.onBufferStateChanged(bufferState);
        }
    }

    @Override
    @HandlerMethod
    public void onQualityChanged(@Parameter("quality") int quality) {
        synchronized (bridge) {
            this.playerState.onQualityChanged(quality);
        }
    }

    @HandlerMethod
    public void onLog(@Parameter("message") String message) {
        synchronized (bridge) {
            this.playerState.log(message);
        }
    }

    @Override
    protected void onListen() {
        synchronized (bridge) {
            // A listener has just attached, so readiness is recomputed and queued commands are
            // run.
            bridge.flushPending();
        }
    }

    @Override
    protected void onRemoveListen() {
        synchronized (bridge) {
            bridge.clearPending();
        }
    }

    @Override
    public void onReady(boolean ready) {
        synchronized (bridge) {
            this.playerState.onReady(ready);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (bridge) {
            // The base teardown runs first, and then the bridge is marked destroyed under the same
            // lock, which empties its queue.
            super.onDestroy();
            bridge.markDestroyed();
        }
    }

}
