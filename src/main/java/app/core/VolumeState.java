package app.core;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeState {

    private boolean muted = false;
    private float volume = 1.0f;

    public static float getSystemVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.0f;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume == 0) {
            return 0.0f;
        }
        return (float) currentVolume / (float) maxVolume;
    }

    private synchronized boolean isVolumeSet() {
        return volume >= 0.0f;
    }

    /**
     * Gets the current volume
     */
    public synchronized float getVolume() {
        if (!isVolumeSet()) {
            return 1.0f;
        }
        return volume;
    }

    /**
     * Whether the player is muted
     */
    public synchronized boolean isMuted() {
        return muted;
    }

    /**
     * @param muted Whether to mute the player.
     */
    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }


    /**
     * @param volume New absolute volume of this player. 1 is unity gain, 0 is no gain and negative
     *               values mean that the volume is not set.
     */
    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }
}
