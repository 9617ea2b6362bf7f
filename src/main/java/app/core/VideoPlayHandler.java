package app.core;

import android.content.Intent;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaWrapper;

/**
 * Keeps the video side of the playback service: whether the current item is shown as video, the
 * floating video popup, and the flags the delegate sets around next/previous and onPlaying.
 */
public class VideoPlayHandler extends ServiceBase {
    private PopupController popup;
    /** The current item is played as video rather than audio. */
    private boolean videoMode;
    /** The video track is on (off plays a video item as audio only). */
    private boolean trackEnabled = true;
    /** The video screen reports that it shows playback. */
    private boolean playing;
    /** Armed after next/previous: the next onPlaying switches to video. */
    private boolean autoPlay;
    private boolean fromStart;
    private boolean pendingVideo;

    public VideoPlayHandler(PlaybackCallbacks callbacks, Supplier4 supplier) {
        super(callbacks, supplier);
    }

    public void showPopup() {
        if (popup == null) {
            popup = new PopupController(getPlayer());
        }
        popup.show();
        videoMode = true;
    }

    public void removePopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Mode 2 is the video screen: it takes the video from the float window (its expand) at its
     * place, so it is told ("from_popup") to show the item the player holds rather than load it.
     */
    public void switchMode(int mode) {
        if (mode == 2) {
            IntentNavigator.startActivityWithExtras(MusicPlayerApplication.getContext(), new Intent().putExtra("from_popup", true), null, null, Boolean.FALSE, NotificationFlags.getActivityClass(getPlayer().isAudioOnly()), "");
        }
    }

    /** Leaves video mode; unless forced this only happens while no video screen shows playback. */
    public void stopPlay(boolean force, boolean needAnim) {
        if (!force && playing) {
            return;
        }
        Logger2.logValue("VideoPlayHandler", "stopPlay needAnim", needAnim);
        videoMode = false;
        removePopup();
    }

    /** Returns true when playback switched into video mode. */
    public boolean switchTo(boolean switchToVideo) {
        if (!switchToVideo) {
            videoMode = false;
            return false;
        }
        MediaWrapper media = getPlayer().getPlayingMedia();
        if (media == null || !media.isVideoType() || !trackEnabled || videoMode) {
            return false;
        }
        videoMode = true;
        return true;
    }

    public void setTrackEnabled(boolean enabled) {
        trackEnabled = enabled;
        if (!enabled) {
            videoMode = false;
        }
    }

    /** The video screen shows playback while it is open: the service plays in video mode meanwhile. */
    public void setPlaying(boolean isVideoPlaying) {
        playing = isVideoPlaying;
        videoMode = isVideoPlaying;
    }

    public boolean isVideoPlaying() {
        return playing;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setFromStart(boolean fromStart) {
        this.fromStart = fromStart;
    }

    public void setPendingVideo(boolean pendingVideo) {
        this.pendingVideo = pendingVideo;
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    public boolean isEnabled() {
        return trackEnabled;
    }

    /** A video surface is showing: the popup or the video screen. */
    public boolean isReady() {
        return popup != null || playing;
    }

    @Override
    protected void onStop() {
        removePopup();
    }
}
