/*
 * Ties playback to audio focus and to phone call state. The focus listener pauses on loss,
 * remembers a transient loss, and resumes or restores volume on gain; it exists only when
 * DeviceCapability.isSupported() is true. The phone listener feeds call states into that same
 * listener: ringing or off-hook acts as a transient loss, and idle acts as a gain. Focus requests
 * and releases run in applyAudioFocus on a thread pool, which fetches AudioManager lazily and
 * toggles the "bgm_state" parameter. onStart registers the call listener only when
 * READ_PHONE_STATE is granted, and onStop unregisters it and abandons focus.
 */
package com.music.player.feature.player.handler;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.music.player.app.MusicPlayerApplication;

import app.core.ActivityTracker2;
import app.core.AdActivityTracker;
import app.core.AppLog;
import app.core.DeviceCapability;
import app.core.LegacyMediaStore;
import app.core.Logger2;
import app.core.PlaybackCallbacks;
import app.core.PlaybackLogMessages;
import app.core.PrefsHelper;
import app.core.Supplier4;
import app.core.ThreadPools;
import app.core.WatchDogReporter;

public class PhoneStateFocusHandler extends BasePlaybackHandler {

    /**
     * Stays null until the first applyAudioFocus task runs, so onStop skips abandoning focus if
     * focus was never changed.
     */
    private AudioManager audioManager = null;

    /**
     * Null when the device capability check fails; then every call-state change is ignored, and
     * the null value is what gets passed to request and abandon.
     */
    public final OnAudioFocusChangeListener audioFocusListener;

    /**
     * Stays null unless onStart found the permission granted; onStop and onStart both guard
     * against null.
     */
    public PhoneStateListener phoneStateListener;

    public PhoneStateFocusHandler(PlaybackCallbacks cb, Supplier4 ownerSupplier) {
        super(cb, ownerSupplier);

        audioFocusListener = DeviceCapability.isSupported() ? createAudioFocusListener() : null;
    }

    @Override
    protected void onStart() {
        AppLog.logInfo("PhoneStateFocusHandler", "onCreate().readPhoneState() = " + hasPhoneStatePermission());
        if (hasPhoneStatePermission()) {
            initPhoneStateListener();
            TelephonyManager mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null && phoneStateListener != null)
                mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onStop() {
        if (hasPhoneStatePermission()) {
            TelephonyManager mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null && phoneStateListener != null)
                mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        if (audioManager != null)
            audioManager.abandonAudioFocus(audioFocusListener);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void changeAudioFocus2(boolean acquire) {
        new StringBuilder().append("changeAudioFocus(").append(acquire).append(")");
        if (acquire) {
            // Acquiring focus is skipped only for local-URI media; a release always goes through
            // to applyAudioFocus.
            boolean isPlayingLocalMedia = getMediaRepository() != null
                    && getMediaRepository().getCurrentMedia() != null
                    && getMediaRepository().getCurrentMedia().isLocalUri();
            if (isPlayingLocalMedia) {
                return;
            }
        }

        applyAudioFocus(acquire);
    }

    public void applyAudioFocus(boolean acquire) {
        Logger2.log("PhoneStateFocusHandler", "changeAudioFocusInner", acquire);

        ThreadPools.executeTask(new Runnable() {
            @Override
            public void run() {
                // The task returns without touching focus whenever isReady() is true.
                if (isReady()) {
                    return;
                }

                if (audioManager == null) {
                    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                if (audioManager != null) {
                    if (acquire) {
                        int ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        Logger2.log("PhoneStateFocusHandler", "changeAudioFocusInner requestAudioFocus", ret);
                        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            // The parameter is set to true only when focus is granted, but it is
                            // set back to false on every release, whatever abandonAudioFocus
                            // returns.
                            audioManager.setParameters("bgm_state=true");
                        }
                    } else {
                        int ret = audioManager.abandonAudioFocus(audioFocusListener);
                        Logger2.log("PhoneStateFocusHandler", "changeAudioFocusInner abandonAudioFocus", ret);
                        audioManager.setParameters("bgm_state=false");
                    }
                }


            }
        });
    }

    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public OnAudioFocusChangeListener createAudioFocusListener() {
        return new OnAudioFocusChangeListener() {

            // Set on the first transient loss and cleared by a gain or a permanent loss; while it
            // is set, further transient losses are ignored. For example, with a call that rings
            // and then goes off-hook, the second LOSS_TRANSIENT cannot overwrite wasPlaying with
            // the paused state.
            boolean lossTransient = false;
            boolean lossTransientCanDuck = false;
            // Holds whether playback was running when the first transient loss came, so the
            // following gain knows whether to resume.
            boolean wasPlaying = false;

            @Override
            public void onAudioFocusChange(int focusChange) {
                Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange", focusChange);

                // Focus changes are acted on only when playing media exists and
                // isArtistOrAlbumUnknown() is true; otherwise every change is dropped and the
                // three flags stay as they are.
                if (getMediaRepository() == null
                        || getMediaRepository().getPlayingMedia() == null
                        || !getMediaRepository().getPlayingMedia().isArtistOrAlbumUnknown()) {
                    return;
                }

                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange", "AUDIOFOCUS_LOSS mLossTransient: " + lossTransient);

                        // While the ad activity is visible, the whole loss branch is skipped,
                        // including the reset of lossTransient.
                        if (!AdActivityTracker.Companion.getAdActivityVisible()) {
                            SharedPreferences preferences = PrefsHelper.instance.getPreferences(MusicPlayerApplication.getContext());
                            boolean needShow = preferences.getBoolean("need_show_play_simu_dialog", true);
                            boolean playSimuEnable = preferences.getBoolean("playback_simultaneously", false);

                            Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange", "AUDIOFOCUS_LOSS needShow: " + needShow + " playSimuEnable: " + playSimuEnable + " isPlaying: " + getMediaRepository().isPlaying());

                            // The dialog needs the "need_show_play_simu_dialog" preference
                            // (default true), the "playback_simultaneously" preference off
                            // (default false), and playback running.
                            if (needShow && !playSimuEnable && getMediaRepository().isPlaying()) {
                                Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange", "AUDIOFOCUS_LOSS show dialog");
                                LegacyMediaStore.showSimulPlayDialog();
                            }

                            // With simultaneous playback enabled, playback continues and only
                            // lossTransient is cleared.
                            if (!playSimuEnable) {
                                Logger2.logMessage("PhoneStateFocusHandler", "pause by AUDIOFOCUS_LOSS");
                                WatchDogReporter.reportEvent(
                                        WatchDogReporter.AUDIO_LOSS_CATEGORY,
                                        "pause",
                                        "AUDIOFOCUS_LOSS",
                                        ActivityTracker2.isInBackground() ? 1L : 0L,
                                        "pause");

                                getMediaRepository().getCallback().setForeground(false, PlaybackLogMessages.AUDIO_FOCUS_LOSS_LOG);
                                getMediaRepository().pause();
                                AdActivityTracker.Companion.setAdActivityVisible(false);
                                wasPlaying = false;
                            }
                            lossTransient = false;
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange",
                                "AUDIOFOCUS_LOSS_TRANSIENT mLossTransient: " + lossTransient + " wasPlaying： " + wasPlaying);

                        if (!lossTransient) {
                            lossTransient = true;
                            // Captured before pausing, because after the pause isPlaying would
                            // report false.
                            wasPlaying = getMediaRepository().isPlaying();

                            if (wasPlaying && !AdActivityTracker.Companion.getAdActivityVisible()) {
                                Logger2.logMessage("PhoneStateFocusHandler", "pause by AUDIOFOCUS_LOSS_TRANSIENT");
                                WatchDogReporter.reportEvent(
                                        WatchDogReporter.AUDIO_FOCUS_CATEGORY,
                                        "pause",
                                        "AUDIOFOCUS_LOSS_TRANSIENT",
                                        ActivityTracker2.isInBackground() ? 1L : 0L,
                                        "pause");

                                getMediaRepository().getCallback().setForeground(false, PlaybackLogMessages.AUDIO_FOCUS_TRANSIENT_LOG);
                                getMediaRepository().pause();
                            }
                            // The ad flag is cleared on the first transient loss even when nothing
                            // was playing.
                            AdActivityTracker.Companion.setAdActivityVisible(false);
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK isPlaying: " + getMediaRepository().isPlaying());
                        // Only records the duck; volume is not lowered here, and the next gain
                        // puts it back to 1.
                        if (getMediaRepository().isPlaying()) {
                            lossTransientCanDuck = true;
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_GAIN:
                        Logger2.log("PhoneStateFocusHandler", "onAudioFocusChange", "AUDIOFOCUS_GAIN mLossTransientCanDuck: " + lossTransientCanDuck + " mLossTransient: " + lossTransient + " wasPlaying: " + wasPlaying);
                        // Ducking takes precedence. If both flags are set, this gain only restores
                        // volume and leaves lossTransient set, so a later gain performs the
                        // resume.
                        if (lossTransientCanDuck) {
                            getMediaRepository().setVolume(1f);
                            lossTransientCanDuck = false;
                        } else if (lossTransient) {
                            // Resumes only if playback was running before the loss and the
                            // repository does not report isPaused().
                            if (wasPlaying && !getMediaRepository().isPaused()) {
                                getMediaRepository().play();
                            }
                            Logger2.logMessage("PhoneStateFocusHandler", "play by AUDIOFOCUS_GAIN");
                            WatchDogReporter.reportEvent(
                                    WatchDogReporter.AUDIO_FOCUS_CATEGORY,
                                    "play",
                                    "AUDIOFOCUS_GAIN",
                                    ActivityTracker2.isInBackground() ? (getMediaRepository().isPaused() ? 1L : 2L) : 0L,
                                    "play");
                            // Runs on every transient-loss gain, even when playback was not
                            // resumed.
                            getMediaRepository().setFocusSuspended(false);
                            lossTransient = false;
                        }
                        break;
                }
            }
        };
    }

    public void initPhoneStateListener() {

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (audioFocusListener == null) {
                    return;
                }
                // Ringing and off-hook both map to a transient loss, so a call that rings and is
                // then answered triggers only one pause, because of the lossTransient guard.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
                        break;
                }
            }
        };
    }

}
