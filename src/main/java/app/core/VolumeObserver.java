package app.core;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system settings while registered and hands every change of the music volume
 * (as a fraction, see VolumeCalculator) to AudioVolumeManager.setVolume.
 */
public final class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final VolumeCalculator calculator;
    private final AudioVolumeManager listener;
    private float lastVolume;

    /** lastVolume: the volume known so far, or null to read the current one. */
    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator,
                          AudioVolumeManager listener, Float lastVolume) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
        this.lastVolume = lastVolume != null ? lastVolume : currentVolume();
    }

    private float currentVolume() {
        if (audioManager == null) {
            return 0.0F;
        }
        return calculator.calculate(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /** Reports the current volume at once, then every change. */
    public void register() {
        lastVolume = currentVolume();
        listener.setVolume(lastVolume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = currentVolume();
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.setVolume(volume);
        }
    }
}
