/*
 * Turns remote control broadcasts, service start intents and widget requests into player calls,
 * and pushes widget state back out as package-scoped broadcasts. onStart registers an inner
 * receiver plus the RemoteControlManager and onStop undoes both, so the two are meant to be called
 * as a pair. The receiver and handleStartCommand both funnel into handleRemoteIntent, which picks
 * a player call from the action string. checkLockPlay and onMediaChanged share message id 1 and
 * lastLockState to poll the screen lock state once a second while flagged media plays.
 */
package com.music.player.feature.player.handler;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.crashx.R;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.eventbus.VideoStopEvent;
import com.music.player.log.MediaPlayLogger;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaWrapperUtils;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.module.other.power.PowerSavingModeActivity;
import com.music.player.player.ScreenLockNotifier;

import java.io.File;

import app.core.ReceiverGuard;
import app.core.LogHelper;
import app.core.SessionTracker;
import app.core.PlaybackLogMessages;
import app.core.FormatUtils;
import app.core.AppLog;
import app.core.ThreadPools;
import app.core.MusicWidgetHelper;
import app.core.EventDispatcher;
import app.core.MediaUtils;
import app.core.RemoteControlManager;
import app.core.IntentNavigator;
import app.core.PlaybackCallbacks;
import app.core.Supplier4;
import app.core.WatchDogReporter;
import app.core.AudioFocusManager;
import app.core.PersonalFmUtils;

/**
 * Handles remote control, widget and sleep timer actions for the player.
 */
public class AdConfig extends BasePlaybackHandler {

    private static final String TAG = "RemoteControlHandler";

    /**
     * Created in onStart and cleared in onStop; receiverRegistered records whether
     * unregisterReceiver may be called, because Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    private RemoteReceiver receiver;
    /**
     * checkLockPlay uses this to read the lock state on each pass, and calls its onPlayMedia once
     * when the screen has just become locked.
     */
    public ScreenLockNotifier unlockHelper = new ScreenLockNotifier();
    private boolean receiverRegistered = false;
    /**
     * Lock state seen on the previous checkLockPlay pass. It starts false, so a first pass that
     * finds the screen locked counts as a fresh lock. It is only updated while playing with a
     * current media item and flagged media in the list.
     */
    public boolean lastLockState = false;

    /**
     * getContext and getPlayer, used throughout, are not defined here and come from
     * BasePlaybackHandler, which receives both constructor arguments.
     */
    public AdConfig(PlaybackCallbacks context, Supplier4 service) {
        super(context, service);
    }

    /**
     * Inner class so it can call the handler's methods; every broadcast matched by the onStart
     * filter goes to handleRemoteIntent together with the receiver's own context.
     */
    private class RemoteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleRemoteIntent(context, intent);
        }
    }

    /**
     * Every remote action is built on this prefix. handleRemoteIntent tests startsWith on it to
     * decide whether to launch the app, so any new action built from it also falls under that
     * launch rule.
     */
    public static final String ACTION_PREFIX = FormatUtils.withPrefix("remote.");
    public static final String ACTION_BACKWARD = ACTION_PREFIX + "Backward";
    public static final String ACTION_PLAY = ACTION_PREFIX + "Play";
    public static final String ACTION_PLAY_PAUSE = ACTION_PREFIX + "PlayPause";
    public static final String ACTION_PAUSE = ACTION_PREFIX + "Pause";
    public static final String ACTION_STOP = ACTION_PREFIX + "Stop";
    public static final String ACTION_FORWARD = ACTION_PREFIX + "Forward";
    /**
     * The suffix case differs from the other actions. handleRemoteIntent compares with
     * equalsIgnoreCase, but handleStartCommand uses equals, so there the exact string matters.
     */
    public static final String ACTION_LIKE = ACTION_PREFIX + "LIKE";
    public static final String ACTION_DISLIKE = ACTION_PREFIX + "Dislike";
    public static final String ACTION_LAST_PLAYLIST = ACTION_PREFIX + "LastPlaylist";
    public static final String ACTION_LAST_VIDEO_PLAYLIST = ACTION_PREFIX + "LastVideoPlaylist";
    public static final String ACTION_SWITCH_TO_VIDEO = ACTION_PREFIX + "SwitchToVideo";

    @Override
    protected void onStart() {
        receiver = new RemoteReceiver();
        // The filter covers Play, Pause, both last-playlist actions, switch-to-video, widget init
        // and the sleep action. PlayPause, Backward, Forward, Stop and Like are not in it and
        // reach handleRemoteIntent through handleStartCommand.
        IntentFilter intentFilter = new IntentFilter();
        // Maximum priority puts this receiver ahead of lower-priority receivers when these actions
        // are sent as ordered broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(ACTION_PLAY);
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_LAST_PLAYLIST);
        intentFilter.addAction(ACTION_LAST_VIDEO_PLAYLIST);
        intentFilter.addAction(ACTION_SWITCH_TO_VIDEO);
        intentFilter.addAction(MusicWidgetHelper.ACTION_INIT);
        intentFilter.addAction(MusicPlayerApplication.sleepIntentAction);
        // RECEIVER_NOT_EXPORTED exists from API 33, and with it other apps cannot deliver these
        // actions to the receiver; older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, intentFilter);
        }
        // Set only after registerReceiver returns, so an exception during registration leaves
        // onStop skipping the unregister call.
        receiverRegistered = true;
        RemoteControlManager.getInstance().register(
                getContext(), getPlayer()
        );
    }

    @Override
    protected void onStop() {
        // This check lets a repeated onStop skip unregisterReceiver, while RemoteControlManager is
        // unregistered on every call.
        if (receiver != null && receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
            receiverRegistered = false;
        }
        RemoteControlManager.getInstance().unregister(getContext());
    }

    /**
     * Example of the edge detection: previous false and now locked gives justLocked true, so video
     * is stopped and unlockHelper notified; previous true and still locked gives false, so those
     * steps run once per lock while the pause of local media can repeat on each pass.
     */
    public void checkLockPlay() {
        if (!getPlayer().isPlaying()) {
            return;
        }
        // Without current media, or when hasFlaggedMedia is false for the list, nothing runs,
        // lastLockState is left unchanged and no recheck is queued.
        if (getPlayer().getCurrentMedia() != null
                && MediaUtils.hasFlaggedMedia(getPlayer().getMediaList())) {
            boolean curLocked = unlockHelper.isScreenLocked(getContext());
            boolean justLocked = !lastLockState && curLocked;
            lastLockState = curLocked;
            if (curLocked) {
                // Only media with a local URI is paused on lock; other media keeps playing but
                // still gets the fresh-lock handling below.
                if (getPlayer().getCurrentMedia().isLocalUri()) {
                    LogHelper.d(TAG, "pause by checkLockPlay");
                    WatchDogReporter.reportEvent(
                            WatchDogReporter.EVENT_CATEGORY_PLAYBACK,
                            "pause",
                            "checkLockPlay",
                            0L,
                            "pause"
                    );
                    // Marks the service foreground with LOCK_PLAY_LOG before pausing, the same
                    // sequence the remote pause paths use.
                    getPlayer().getCallback().setForeground(true, PlaybackLogMessages.LOCK_PLAY_LOG);
                    getPlayer().pause();
                }
                if (justLocked) {
                    try {
                        getPlayer().stopPlayVideo(false, false);
                        // A PowerSavingModeActivity on top is finished on the lock edge; any other
                        // top activity is left alone.
                        final Activity currentActivity = app.core.AppContext.getTopActivity();
                        if (currentActivity instanceof PowerSavingModeActivity) {
                            currentActivity.finish();
                        }
                        unlockHelper.onPlayMedia(getPlayer().getService());
                    } catch (Resources.NotFoundException e) {
                        AppLog.reportCaught(e);
                    }
                }
            }
            // The poll re-arms only while playback continues, so the pause above ends the loop
            // until onMediaChanged sends message 1 again.
            if (getPlayer().isPlaying()) {
                // check again in a second
                getPlayer().sendEmptyMessageDelayed(
                        1,
                        1000L
                );
            }
        }
    }

    public void onMediaChanged(MediaWrapper audio) {
        // Starts the lock check for newly playing local media, unless hasMessages(1) reports
        // that check as already queued.
        if (getPlayer().isPlaying() &&
                audio.isLocalUri() && !getPlayer().hasMessages(1)) {
            getPlayer().sendEmptyMessage(1);
        }
    }


    /**
     * Returns START_STICKY for a null intent and for play/pause intents handed to
     * handleRemoteIntent with media loaded; every other path returns -1000, including unrecognised
     * actions.
     */
    public int handleStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return Service.START_STICKY;
        }
        LogHelper.d(TAG, "onStartCommand() intent.getAction() = " + intent.getAction());
        // The position extra is forwarded to SessionTracker before dispatch, whatever the action,
        // whenever it is present and non-empty.
        String currPos = intent.getStringExtra("action_cur_play_pos");
        if (!TextUtils.isEmpty(currPos)) {
            SessionTracker.getInstance().setCurrentPosition(currPos);
        }
        // With no current media, a saved queue is resumed by simulating KEYCODE_MEDIA_PLAY;
        // otherwise the last music playlist is loaded and played, and the method falls through to
        // return -1000.
        if (ACTION_PLAY_PAUSE.equals(intent.getAction())) {
            AudioFocusManager.getInstance().requestFocus();
            LogHelper.d(TAG, "ACTION_REMOTE_PLAYPAUSE.equals(intent.getAction())");
            if (getPlayer().getCurrentMedia() != null) {
                LogHelper.d(TAG, "handleRemoteIntent when hasMedia");
                handleRemoteIntent(getContext(), intent);
                return Service.START_STICKY;
            } else {
                LogHelper.d(TAG, "playLocalAudioWhenLoadLastAudioIsEmpty");
                if (PlayUtilKt.hasSavedPlaybackQueue(getContext())) {
                    PlayUtilKt.playLocalAudioByKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                } else {
                    LogHelper.d(TAG, "loadLastPlaylist when has no Media");
                    getPlayer().loadLastPlaylist("music", true);
                }
            }
        } else if (ACTION_PLAY.equals(intent.getAction())) {
            AudioFocusManager.getInstance().requestFocus();
            LogHelper.d(TAG, "ACTION_REMOTE_PLAY.equals(intent.getAction())");
            if (getPlayer().getCurrentMedia() != null) {
                getPlayer().playAndInterceptIfNeed(
                        ACTION_PLAY, "unlock_headphone_click_play");
            } else {
                getPlayer().loadLastPlaylist("music", true);
            }
        } else if (MusicWidgetHelper.ACTION_INIT.equals(intent.getAction())) {
            LogHelper.d(TAG, "MusicPlayerAppWidgetUtil.ACTION_WIDGET_INIT.equals(intent.getAction())");
            // Widget init only loads the last playlist when the queue is empty, so an existing
            // queue is never replaced here.
            if (getPlayer().getMediaListSize() == 0) {
                //Load last playlist, but not play it
                getPlayer().loadLastPlaylist("music", false);
            }
        } else if (ACTION_BACKWARD.equals(intent.getAction())
                || ACTION_STOP.equals(intent.getAction())
                || ACTION_FORWARD.equals(intent.getAction())) {
            // delegate the remote operation
            AudioFocusManager.getInstance().requestFocus();
            handleRemoteIntent(getContext(), intent);
        } else if (ACTION_LIKE.equals(intent.getAction())) {
            AudioFocusManager.getInstance().requestFocus();
            // When isFromAppWidget holds, the like is posted as a VideoStopEvent carrying
            // ACTION_LIKE instead of changing the favourite directly.
            if(PlayUtilKt.isFromAppWidget(getPlayer().getCurrentMedia(), intent)) {
                EventDispatcher.post(new VideoStopEvent(false, ACTION_LIKE));
            } else {
                getPlayer().updateFavorite();
            }
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            AudioFocusManager.getInstance().requestFocus();
            if (getPlayer().getCurrentMedia() != null) {
                // The action is rewritten in place to PlayPause so that handleRemoteIntent treats
                // a media button as a toggle.
                intent.setAction(ACTION_PLAY_PAUSE);
                handleRemoteIntent(getContext(), intent);
                return Service.START_STICKY;
            } else {
                if (PlayUtilKt.hasSavedPlaybackQueue(getContext())) {
                    // Both no-media branches call startHeadSetIfShowingNotification before
                    // starting playback from the saved queue or the last playlist.
                    getPlayer().startHeadSetIfShowingNotification();
                    PlayUtilKt.playLocalAudioByKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                } else {
                    LogHelper.d(TAG, "!mSettings.getString(PreferencesUtil.PREF_CURRENT_SONG, \"\").isEmpty()");
                    getPlayer().startHeadSetIfShowingNotification();
                    getPlayer().loadLastPlaylist("music", true);
                }
            }
        }
        return -1000;
    }

    public void handleRemoteIntent(Context context, Intent intent) {
        LogHelper.i(TAG, "onReceive() intent = " + ((intent != null) ? intent.toUri(1): "null"));
        // The intent and its action must be non-null here, because getAction, startsWith and
        // equalsIgnoreCase are called on them directly.
        String action = intent.getAction();
        LogHelper.i(TAG, "onReceive() action = " + action);
        intent.getIntExtra("state", 0);
        // Actions are dropped while the player service is not loaded, and also when
        // ReceiverGuard reports the app as blocked.
        if (getPlayer().getService() == null) {
            LogHelper.d(TAG, "Intent received, but LarkPlayer is not loaded, skipping.");
            return;
        }

        if (ReceiverGuard.isBlocked(MusicPlayerApplication.getContext())) return;

        // Launch the app when a remote action arrives while nothing is playing or loaded
        if (action.startsWith(ACTION_PREFIX) && !getPlayer().isPlaying() && getPlayer().getCurrentMedia() == null) {
            final Intent launchIntent = IntentNavigator.buildLaunchIntent(context, getContext().getPackageName());
            IntentNavigator.startActivitySafely(context, launchIntent);
        }

        // Action names are compared ignoring case, unlike handleStartCommand, so a lowercase
        // variant of an action still matches here.
        if (action.equalsIgnoreCase(ACTION_PLAY_PAUSE)) {
            LogHelper.d(TAG, "pause by ACTION_REMOTE_PLAYPAUSE");
            if (getPlayer().getCurrentMedia() == null) {
                return;
            } else if(PlayUtilKt.isFromAppWidget(getPlayer().getCurrentMedia(), intent)) {
                EventDispatcher.post(new VideoStopEvent(true, null));
            } else if (getPlayer().isPlaying()) {
                LogHelper.d(TAG, "pause by ACTION_REMOTE_PLAYPAUSE");
                WatchDogReporter.reportEvent(
                        WatchDogReporter.EVENT_CATEGORY_PLAYBACK,
                        "pause",
                        "ACTION_REMOTE_PLAYPAUSE",
                        0L,
                        "pause"
                );
                getPlayer().getCallback().setForeground(true, PlaybackLogMessages.REMOTE_PLAYPAUSE_LOG);
                getPlayer().pauseByUser(true);
            } else {
                // For media of type 0, auto-resume is switched off before playing again.
                if (getPlayer().getCurrentMedia() != null && getPlayer().getCurrentMedia().getType() == 0) {
                    getPlayer().setAutoResume(false);
                }
                AppLog.d(TAG, "ACTION_REMOTE_PLAYPAUSE ==" + ACTION_PLAY_PAUSE);
                getPlayer().playAndInterceptIfNeed(
                        ACTION_PLAY_PAUSE, "unlock_notification_bar_click_play");
            }
        } else if (action.equalsIgnoreCase(ACTION_PLAY)) {
            // Play is ignored while already playing and when nothing is loaded; unlike PlayPause,
            // it has no widget branch.
            if (!getPlayer().isPlaying() && getPlayer().getCurrentMedia() != null) {
                AppLog.d(TAG, "ACTION_REMOTE_PLAY ==" + ACTION_PLAY);
                getPlayer().playAndInterceptIfNeed(
                        ACTION_PLAY, "unlock_headphone_click_play");
            }
        } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
            if (getPlayer().getCurrentMedia() != null) {
                LogHelper.d(TAG, "pause by ACTION_REMOTE_PAUSE");
                WatchDogReporter.reportEvent(
                        WatchDogReporter.EVENT_CATEGORY_PLAYBACK,
                        "pause",
                        "ACTION_REMOTE_PAUSE",
                        0L,
                        "pause"
                );
                getPlayer().getCallback().setForeground(true, PlaybackLogMessages.REMOTE_PAUSE_LOG);
                getPlayer().pause();
            }
        } else if (action.equalsIgnoreCase(ACTION_BACKWARD)) {
            // Three-way choice: a widget request becomes a VideoStopEvent; a saved queue with no
            // current media simulates KEYCODE_MEDIA_PREVIOUS; otherwise the player steps back with
            // the notification_click source. Forward below mirrors this with KEYCODE_MEDIA_NEXT.
            if (PlayUtilKt.isFromAppWidget(getPlayer().getCurrentMedia(), intent)) {
                LogHelper.i(TAG, "PlayUtilKt.stopVideoAndDoAction");
                EventDispatcher.post(new VideoStopEvent(false, ACTION_BACKWARD));
            } else if (PlayUtilKt.hasSavedPlaybackQueue(getContext()) && getPlayer().getCurrentMedia() == null) {
                LogHelper.i(TAG, "PlayUtilKt.lastSongIsEmpty");
                PlayUtilKt.playLocalAudioByKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            } else {
                LogHelper.i(TAG, "PlaybackDelegate.previous");
                getPlayer().previous("notification_click", true);
            }

        } else if (action.equalsIgnoreCase(ACTION_FORWARD)) {
            if (PlayUtilKt.isFromAppWidget(getPlayer().getCurrentMedia(), intent)) {
                LogHelper.i(TAG, "PlayUtilKt.stopVideoAndDoAction");
                EventDispatcher.post(new VideoStopEvent(false, ACTION_FORWARD));
            } else if (PlayUtilKt.hasSavedPlaybackQueue(getContext()) && getPlayer().getCurrentMedia() == null) {
                LogHelper.i(TAG, "PlayUtilKt.lastSongIsEmpty");
                PlayUtilKt.playLocalAudioByKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            } else {
                LogHelper.i(TAG, "PlaybackDelegate.next");
                getPlayer().next("notification_click", true);
            }
        } else if (action.equalsIgnoreCase(ACTION_STOP)) {
            if (getPlayer().getCurrentMedia() != null) {
                // An action_type extra of 1 reports "click_notification_bar_x_close"; a missing
                // extra (default -1) or any other value reports "notification_bar_close".
                String clickAction = 1 == intent.getIntExtra("action_type", -1) ? "click_notification_bar_x_close" : "notification_bar_close";
                MediaPlayLogger.INSTANCE.reportSimple(clickAction, "notification_bar", getPlayer().getCurrentMedia());
            }
            // While playing, the service is stopped with a reason and playback is released;
            // otherwise it only stops playback. The notification is hidden in both cases.
            if (getPlayer().isPlaying()) {
                getPlayer().getCallback().stopWithReason(true, PlaybackLogMessages.REMOTE_STOP_LOG);
                LogHelper.d(TAG, "stop by ACTION_REMOTE_STOP");
                getPlayer().releasePlayback("stop_remote");
            } else {
                getPlayer().stopPlayback("stop_remote");
            }
            getPlayer().hideNotification(false);
        } else if (action.equalsIgnoreCase(MusicPlayerApplication.sleepIntentAction)) {
            // The sleep action stops and releases playback whether or not anything is playing,
            // passing false to stopWithReason where remote stop passes true.
            LogHelper.d(TAG, "stop by SLEEP_INTENT");
            WatchDogReporter.reportEvent(
                    WatchDogReporter.EVENT_CATEGORY_PLAYBACK,
                    "stop",
                    action,
                    0L,
                    "stop"
            );
            getPlayer().getCallback().stopWithReason(false, PlaybackLogMessages.SLEEP_INTENT_LOG);
            getPlayer().releasePlayback("stop_sleep");
        } else if (action.equalsIgnoreCase(ACTION_LAST_PLAYLIST)) {
            getPlayer().loadLastPlaylist("music", true);
        } else if (action.equalsIgnoreCase(ACTION_LAST_VIDEO_PLAYLIST)) {
            getPlayer().loadLastPlaylist("video", true);
        } else if (action.equalsIgnoreCase(ACTION_SWITCH_TO_VIDEO)) {
            // The video track is enabled even without current media. Flag 4 is cleared and the
            // video-playing state reset only when a current media item exists.
            getPlayer().setVideoTrackEnabled(true);
            MediaWrapper mediaWrapper = getPlayer().getCurrentMedia();
            if (mediaWrapper != null) {
                mediaWrapper.removeFlags(4);
                getPlayer().setIsVideoPlaying(false);
            }
        } else if (action.equalsIgnoreCase(MusicWidgetHelper.ACTION_INIT)) {
            LogHelper.d(TAG, "onReceive.ACTION_WIDGET_INIT.equals(intent.getAction())");
            refreshWidgetIfNeeded();
        }
    }

    /**
     * ACTION_CLEAR is limited with setPackage to this app's package, so only the app's own
     * receivers get it.
     */
    public void sendUpdateBroadcast() {
        final Intent clearIntent = new Intent(MusicWidgetHelper.ACTION_CLEAR);
        clearIntent.setPackage(MusicPlayerApplication.getContext().getPackageName());
        MusicPlayerApplication.getContext().sendBroadcast(clearIntent);
    }

    public void refreshWidgetIfNeeded() {
        if (getPlayer() != null && getPlayer().getCurrentMedia() != null) {
            // With no player or no current media, nothing is sent.
            broadcastWidgetState();
        }
    }

    /**
     * Example of the cover choice: with an empty cover URL, type 0 and URI path "/music/a.mp3",
     * the extra key_song_cover_obj gets Uri.fromFile(new File("/music/a.mp3")). A non-empty URL
     * goes under key_song_cover_url, and an empty or missing path returns without sending.
     */
    public void broadcastWidgetState() {
        try {
            final Intent broadcast = new Intent(MusicWidgetHelper.ACTION_UPDATE);
            broadcast.setPackage(getContext().getPackageName());
            final MediaWrapper mediaWrapper = getPlayer().getCurrentMedia();
            broadcast.putExtra("key_song_name",
                    mediaWrapper != null ? mediaWrapper.getBaseName() : getContext().getString(R.string.app_name));
            broadcast.putExtra("key_is_favorite",
                    mediaWrapper != null && mediaWrapper.isInLibrary());
            broadcast.putExtra("key_is_playing", getPlayer().isPlaying());
            broadcast.putExtra("key_has_stopped", !getPlayer().isPrepared());
            broadcast.putExtra("key_is_played_personalfm", PersonalFmUtils.isPersonalFm(getPlayer()));
            broadcast.putExtra("key_isdislike_enable", PersonalFmUtils.isDislikeEnabled(getPlayer()));
            final Object cover;
            if (!TextUtils.isEmpty(mediaWrapper.getCoverArtUrl())) {
                cover = mediaWrapper.getCoverArtUrl();
            } else {
                final String pathFromUri;
                pathFromUri = mediaWrapper.getUri() == null ? null : mediaWrapper.getUri().getPath();
                if (pathFromUri == null || TextUtils.isEmpty(pathFromUri)) {
                    return;
                }
                // Media of type 1 takes its cover from MediaWrapperUtils; every other type uses
                // the media file itself as the cover URI.
                if (mediaWrapper.getType() == 1) {
                    cover = MediaWrapperUtils.INSTANCE.getCover(mediaWrapper);
                } else {
                    cover = Uri.fromFile(new File(pathFromUri));
                }
            }
            // A String cover goes under the URL key; anything else is cast to Parcelable for the
            // object key, so a receiver must check both keys.
            if (cover instanceof String) {
                broadcast.putExtra("key_song_cover_url", (String) cover);
            } else {
                broadcast.putExtra("key_song_cover_obj", (Parcelable) cover);
            }
            // The intent is fully built on the calling thread and only sent from a ThreadPools
            // task; it is final so the anonymous Runnable can capture it.
            ThreadPools.executeTask(new Runnable() {
                @Override
                public void run() {
                    getContext().sendBroadcast(broadcast);
                }
            });
        } catch (Throwable e) {
            // Any Throwable raised while building the intent is reported and swallowed, so that
            // call sends no update; one thrown later by sendBroadcast on the pool thread is not
            // caught here.
            AppLog.reportCaught(e);
        }
    }
}
