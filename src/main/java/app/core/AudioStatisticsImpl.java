package app.core;

import androidx.annotation.Nullable;

/**
 * The effects of the system player: each effect is the android.media.audiofx one on the session.
 * A create call answers null when the device refuses the effect for that session.
 */
public class AudioStatisticsImpl implements AudioEffectsManager.EffectsFactory {

    @Nullable
    @Override
    public AudioEffectsManager.BassBoost createBassBoost(int priority, int audioSession) {
        try {
            final android.media.audiofx.BassBoost effect = new android.media.audiofx.BassBoost(priority, audioSession);
            return new AudioEffectsManager.BassBoost() {
                public void setStrength(short s) { effect.setStrength(s); }
                public void setEnabled(boolean z) { effect.setEnabled(z); }
                public boolean isStrengthSupported() { return effect.getStrengthSupported(); }
                public boolean isEnabled() { return effect.getEnabled(); }
                public void release() { effect.release(); }
            };
        } catch (Exception | UnsatisfiedLinkError e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    @Nullable
    @Override
    public AudioEffectsManager.Equalizer createEqualizer(int priority, int audioSession) {
        try {
            final android.media.audiofx.Equalizer effect = new android.media.audiofx.Equalizer(priority, audioSession);
            return new AudioEffectsManager.Equalizer() {
                public void setEnabled(boolean z) { effect.setEnabled(z); }
                public boolean isEnabled() { return effect.getEnabled(); }
                public int getCenterFrequency(short b) { return effect.getCenterFreq(b); }
                public short getNumberOfBands() { return effect.getNumberOfBands(); }
                public short getNumberOfPresets() { return effect.getNumberOfPresets(); }
                public String getPresetName(short s) { return effect.getPresetName(s); }
                public short getBandLevel(short b) { return effect.getBandLevel(b); }
                public short[] getBandLevels() { return effect.getBandLevelRange(); }
                public void setBandLevel(short b, short s) { effect.setBandLevel(b, s); }
                public void usePreset(short s) { effect.usePreset(s); }
                public void release() { effect.release(); }
            };
        } catch (Exception | UnsatisfiedLinkError e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    @Nullable
    @Override
    public AudioEffectsManager.PresetReverb createPresetReverb(int priority, int audioSession) {
        try {
            final android.media.audiofx.PresetReverb effect = new android.media.audiofx.PresetReverb(priority, audioSession);
            return new AudioEffectsManager.PresetReverb() {
                public void setEnabled(boolean z) { effect.setEnabled(z); }
                public boolean isEnabled() { return effect.getEnabled(); }
                public void setPreset(short s) { effect.setPreset(s); }
                public void release() { effect.release(); }
            };
        } catch (Exception | UnsatisfiedLinkError e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    @Nullable
    @Override
    public AudioEffectsManager.Virtualizer createVirtualizer(int priority, int audioSession) {
        try {
            final android.media.audiofx.Virtualizer effect = new android.media.audiofx.Virtualizer(priority, audioSession);
            return new AudioEffectsManager.Virtualizer() {
                public void setStrength(short s) { effect.setStrength(s); }
                public boolean isStrengthSupported() { return effect.getStrengthSupported(); }
                public void setEnabled(boolean z) { effect.setEnabled(z); }
                public boolean isEnabled() { return effect.getEnabled(); }
                public void release() { effect.release(); }
            };
        } catch (Exception | UnsatisfiedLinkError e) {
            AppLog.reportCaught(e);
            return null;
        }
    }
}
