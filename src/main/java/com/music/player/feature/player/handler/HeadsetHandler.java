/*
 * Reacts to wired-headset and HDMI-audio broadcasts on behalf of the player. onStart registers a
 * headset receiver for plug and becoming-noisy actions at the highest priority, and then the HDMI
 * receiver. onStop unregisters whichever receivers were registered and drops the pause controller.
 * A noisy event pauses a player that is playing and prepared. A plug event with a non-zero state
 * either shows a reminder notification or pauses through the PauseController and sets
 * pausedByHeadset. While HDMI audio is reported plugged, the headset receiver returns before
 * handling anything.
 */
package com.music.player.feature.player.handler;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.module.base.util.HeadSetUtil;
import com.music.player.module.base.util.PlayUtilKt;

import app.core.AppContext;
import app.core.AppLog;
import app.core.AudioFocusManager;
import app.core.DebugLogger;
import app.core.DeviceCapability;
import com.music.player.player.ScreenLockNotifier;
import app.core.HeadphoneStatsTracker;
import app.core.HeadsetNotifier;
import app.core.PauseController;
import app.core.PermissionHelper;
import app.core.PlaybackCallbacks;
import app.core.PlaybackLogMessages;
import app.core.PlaybackPrefs;
import app.core.Supplier4;
import app.core.ServiceBase;
import app.core.WatchDogReporter;

public class HeadsetHandler extends ServiceBase {

    /**
     * Set to true only when a plug broadcast arrives while the screen is locked, or through
     * setHeadsetPlugged; nothing in this class sets it back to false.
     */
    public boolean headsetPlugged;
    /**
     * Written only by hdmiReceiver: true when the plug-state extra equals 1, false for any other
     * value or when the extra is absent.
     */
    public boolean hdmiAudioPlugged = false;
    private PauseController pauseController;
    public boolean pausedByHeadset = false;
    /**
     * Stays -1 until the first broadcast that gets past the earlier checks, which stores its
     * "state" extra (0 when absent). After that, a noisy event turns 1 into 0, and plug events
     * never change it. Example: the first event is a plug with state 1, so there is no vibration;
     * a noisy event then sets 0, so the next plug vibrates.
     */
    public int headsetState = -1;
    private boolean receiverRegistered = false;
    private boolean hdmiReceiverRegistered = false;

    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // Records whether the player was playing when the last noisy event arrived; it is written
        // here and read nowhere in this class.
        public boolean wasShuffling = false;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isReady())
                return;

            new StringBuilder().append("onReceive() intent = ").append(intent != null ? intent.toUri(1) : "null");
            final String action = intent.getAction();
            AppLog.logInfo("HeadsetHandler", "onReceive() action = " + action);
            int state = intent.getIntExtra("state", 0);
            //这里直接获取音频列表，判断media_Player有值的情况下
            if (getPlayer().getMediaList() == null)
                return;

            // With the screen locked, a plug event only sets headsetPlugged, and no event pauses,
            // vibrates or shows a reminder.
            if (new ScreenLockNotifier().isScreenLocked(MusicPlayerApplication.getContext())) {
                if (action.equals("android.intent.action.HEADSET_PLUG"))
                    headsetPlugged = true;
                return;
            }
            if (hdmiAudioPlugged)
                return;

            if (headsetState == -1)
                headsetState = state;

            // A noisy event releases audio focus whether or not anything was playing, then pauses
            // only a player that is both playing and prepared.
            if (action.equalsIgnoreCase("android.media.AUDIO_BECOMING_NOISY")) {
                AudioFocusManager.getInstance().releaseFocus();
                wasShuffling = getPlayer().isPlaying();
                if (wasShuffling && getPlayer().isPrepared()) {
                    DebugLogger.logInfo("HeadsetHandler", "pause by headset ACTION_AUDIO_BECOMING_NOISY");
                    WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "pause", "ACTION_AUDIO_BECOMING_NOISY", 0L, "pause");
                    // Foreground state is dropped with the noisy log message before pause() is
                    // called.
                    getPlayer().getCallback().setForeground(false, PlaybackLogMessages.HEADSET_NOISY_LOG);
                    getPlayer().pause();
                }
                HeadphoneStatsTracker.INSTANCE.reportUnaccess();
                if (headsetState == 1)
                    headsetState = 0;
            } else if (action.equalsIgnoreCase("android.intent.action.HEADSET_PLUG") && state != 0 && PlaybackPrefs.isHeadphoneNotificationEnabled()) {
                // Reached only for a plug event with a non-zero state while headphone
                // notifications are enabled in PlaybackPrefs.
                AudioFocusManager.getInstance().releaseFocus();
                // Without storage permission and with the app in the background, the reminder
                // notification is the only action. With permission, pausing also requires that no
                // playback queue is saved and that the controller exists and is not already
                // paused.
                if (!PermissionHelper.hasStoragePermission() && AppContext.isInBackground()) {
                    //显示耳机通知栏界面
                    HeadsetNotifier.INSTANCE.showReminder(getContext());
                } else if (PermissionHelper.hasStoragePermission() && !PlayUtilKt.hasSavedPlaybackQueue(getContext())
                        && pauseController != null && !pauseController.isPaused()) {
                    // Vibration is skipped when headsetState is 1, meaning the first handled event
                    // was a plug with state 1 and no noisy event has come since.
                    if (headsetState != 1) {
                        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        if (v != null && v.hasVibrator()) {
                            v.vibrate(1000L);
                        }
                    }
                    pauseController.pause(true);
                    pausedByHeadset = true;
                }
                // The timestamp and access report run for every plug event that passes the branch
                // condition, whether or not a reminder or pause happened.
                HeadSetUtil.INSTANCE.setLastEventTime(System.currentTimeMillis());
                HeadphoneStatsTracker.INSTANCE.reportAccess();
            }
        }
    };

    /**
     * Null when the device check fails; onStop skips unregistering a null receiver.
     */
    public final BroadcastReceiver hdmiReceiver = DeviceCapability.supportsHdmiReceiver() ? new BroadcastReceiver() {
        @Override
        @TargetApi(21)
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;
            if (action.equalsIgnoreCase("android.media.action.HDMI_AUDIO_PLUG"))
                hdmiAudioPlugged = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1;
        }
    } : null;

    public HeadsetHandler(PlaybackCallbacks playbackCallbacks, Supplier4 playerProvider, PauseController pc) {
        super(playbackCallbacks, playerProvider);
        this.pauseController = pc;
    }

    @Override
    protected void onStart() {
        IntentFilter headsetFilter = new IntentFilter();
        // Integer.MAX_VALUE makes this receiver's filter the highest priority for these actions.
        headsetFilter.setPriority(Integer.MAX_VALUE);

        headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
        headsetFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        getContext().registerReceiver(headsetReceiver, headsetFilter);
        receiverRegistered = true;

        // Runs after the headset receiver is registered and flagged, so onStop can unregister it
        // even if this call throws.
        registerHdmiReceiver();
    }

    @Override
    protected void onStop() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(headsetReceiver);
            receiverRegistered = false;
        }
        if (hdmiReceiver != null && hdmiReceiverRegistered) {
            getContext().unregisterReceiver(hdmiReceiver);
            hdmiReceiverRegistered = false;
        }
        // With the controller cleared, the pause path of the plug branch cannot run until a new
        // handler is built.
        pauseController = null;
    }

    @TargetApi(21)
    public void registerHdmiReceiver() {
        IntentFilter hdmiFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        // Registers with the player's context, while onStop unregisters through getContext().
        getPlayer().getContext().registerReceiver(hdmiReceiver, hdmiFilter);
        hdmiReceiverRegistered = true;
    }

    public boolean isPausedByHeadset() {
        return pausedByHeadset;
    }

    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    public void setPausedByHeadset(boolean pausedByHeadset) {
        this.pausedByHeadset = pausedByHeadset;
    }

    public void setHeadsetPlugged(boolean headsetPlugged) {
        this.headsetPlugged = headsetPlugged;
    }
}
