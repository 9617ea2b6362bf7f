/*
 * Bridges queued messages and bus events to the playback callbacks. A WeakHandler subclass runs
 * numbered messages against the callbacks returned by get(), and the public send and remove
 * methods wrap it. onStart registers this object for main-thread EventBus events, and onStop
 * unregisters it and clears the handler. The event methods play, pause, set the volume or save
 * playlist info through getCallbacks().
 */
package app.core;

import android.os.Bundle;
import android.os.Message;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.eventbus.MobilePlayEvent;
import com.music.player.feature.player.handler.BasePlaybackHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackMessageHandler extends BasePlaybackHandler {

    /**
     * Only the what codes 1 and 2 are handled; messages with any other code are ignored.
     */
    private static class WeakPlaybackHandler extends WeakHandler<PlaybackCallbacks> {
        WeakPlaybackHandler(PlaybackCallbacks owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaybackCallbacks service = get();
            // When get() returns null, the message is dropped without effect.
            if (service == null)
                return;

            switch (msg.what) {
                // playback completed
                case 1:
                    // Removing pending code-1 messages first keeps a queued duplicate from running
                    // onCompletion again.
                    removeMessages(1);
                    service.onCompletion();
                    break;

                // play the media described by the bundle
                case 2:
                    // The message object must be a Bundle. Absent keys read as the Bundle
                    // defaults: 0 for the index, null for the source and false for the flags.
                    final Bundle bundle = (Bundle) msg.obj;
                    service.playIndexFrom(bundle.getInt("index"), bundle.getString("source"),
                            bundle.getBoolean("isClickedByUser"), bundle.getBoolean("autoPlay"),
                            bundle.getBoolean("skipInvalidMedia"));
                    break;
            }
        }
    }

    public final WeakPlaybackHandler handler;
    /**
     * Holds the latest playlist-update event, set by the bus handler or the setter; it is null
     * until the first one arrives.
     */
    protected CurrentPlayListUpdateEvent currentPlaylistEvent;

    public PlaybackMessageHandler(PlaybackCallbacks service, Supplier4 playback) {
        super(service, playback);
        handler = new WeakPlaybackHandler(getCallbacks());
    }

    public boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    public void removeMessage(int what) {
        handler.removeMessages(what);
    }

    public void sendDelayedMessage(Message msg, long delay) {
        // A pending message with the same code is removed first, so repeated calls replace rather
        // than stack; sending code 1 twice within the delay leaves only the second.
        handler.removeMessages(msg.what);
        handler.sendMessageDelayed(msg, delay);
    }

    public void sendEmptyMessage(int what) {
        // Unlike sendDelayedMessage, this and sendEmptyMessageDelayed leave earlier messages with
        // the same code queued.
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultCode c) {
        // Only code 1 restores full volume; other codes, including ResultCode's default of -1, are
        // ignored.
        if (c.getCode() == 1) {
            getCallbacks().setVolume(1.0f);
        }
    }

    @Override
    protected void onStart() {
        // Registration makes the @Subscribe methods receive events on the main thread.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        // Unregistering comes first, so no bus event is delivered after the handler is cleared.
        handler.clear();
    }

    /**
     * 当前播放列表改变
     * @param event CurrentPlayListUpdateEvent 事件 
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CurrentPlayListUpdateEvent event) {
        // The event is stored first, so getCurrentPlaylistEvent already returns it when
        // savePlaylistInfo runs.
        setCurrentPlaylistEvent(event);
        getCallbacks().savePlaylistInfo();
    }

    /**
     * 手机播放事件
     * @param event MobilePlayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MobilePlayEvent event) {
        if (event.enabled) {
            getCallbacks().play();
        } else {
            Logger2.info("MessageHandler", "pause by onMessageEvent");
            WatchDogReporter.reportEvent(WatchDogReporter.PLAYBACK, "pause", "onMessageEvent", 0, "pause");
            // Before pausing, the code logs, reports to WatchDogReporter and turns off the
            // foreground state.
            getCallbacks().getCallback().setForeground(false, PlaybackLogMessages.MOBILE_PLAY_LOG);
            getCallbacks().pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder event) {
        AppLog.logDebug("TAG@@@","PlaybackServiceFragment@NetworkChangeEvent isConnected:"+event.value);
        // Playback resumes only when the event value is true and the current media is non-local
        // and neither playing, loading nor paused, so a paused track stays paused.
        if (getCallbacks().getCurrentMedia() != null && !getCallbacks().getCurrentMedia().isLocalUri()
                && !getCallbacks().isPlayingOrLoading() && !getCallbacks().isPaused()
                && event.value) {//network must be open
            getCallbacks().play();
        }
    }

    public CurrentPlayListUpdateEvent getCurrentPlaylistEvent() {
        return currentPlaylistEvent;
    }

    public void setCurrentPlaylistEvent(CurrentPlayListUpdateEvent currentPlaylistEvent) {
        this.currentPlaylistEvent = currentPlaylistEvent;
    }
}
