/*
 * Wraps the platform audio effects in the app's own AudioEffectsManager interfaces, one create
 * method per effect kind. Each method builds the android.media.audiofx effect for the given
 * priority and session, then returns an anonymous adapter whose calls forward to that single
 * effect object. When construction fails, through an exception or a missing native library, the
 * failure is reported through AppLog and null is returned. The caller owns each adapter and frees
 * the platform effect through its release.
 */
package app.core;

import androidx.annotation.Nullable;

/**
 * The effects of the system player: each effect is the android.media.audiofx one on the session.
 * A create call answers null when the device refuses the effect for that session.
 */
public class AudioStatisticsImpl implements AudioEffectsManager.EffectsFactory {

    /**
     * Nullable because construction can fail for a given device or session.
     */
    @Nullable
    @Override
    public AudioEffectsManager.BassBoost createBassBoost(int priority, int audioSession) {
        try {
            // The platform constructor attaches the effect to audioSession; a higher priority lets
            // this instance take control when other holders of the same effect compete.
            final android.media.audiofx.BassBoost effect = new android.media.audiofx.BassBoost(priority, audioSession);
            // The effect is captured as final, so every adapter method acts on this one instance.
            return new AudioEffectsManager.BassBoost() {
                // Strength follows the platform range of 0 to 1000, in per mille.
                public void setStrength(short strength) { effect.setStrength(strength); }
                public void setEnabled(boolean enabled) { effect.setEnabled(enabled); }
                public boolean isStrengthSupported() { return effect.getStrengthSupported(); }
                public boolean isEnabled() { return effect.getEnabled(); }
                public void release() { effect.release(); }
            };
        } catch (Exception | UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is caught too because it is an Error, not an Exception, and
            // would otherwise escape to the caller when the native effect library is missing.
            AppLog.reportCaught(e);
            // Null tells the caller to go on without bass boost for this session.
            return null;
        }
    }

    @Nullable
    @Override
    public AudioEffectsManager.Equalizer createEqualizer(int priority, int audioSession) {
        try {
            final android.media.audiofx.Equalizer effect = new android.media.audiofx.Equalizer(priority, audioSession);
            return new AudioEffectsManager.Equalizer() {
                public void setEnabled(boolean enabled) { effect.setEnabled(enabled); }
                public boolean isEnabled() { return effect.getEnabled(); }
                // The platform reports the centre frequency in milliHertz, and it is passed
                // through unconverted.
                public int getCenterFrequency(short band) { return effect.getCenterFreq(band); }
                public short getNumberOfBands() { return effect.getNumberOfBands(); }
                public short getNumberOfPresets() { return effect.getNumberOfPresets(); }
                public String getPresetName(short preset) { return effect.getPresetName(preset); }
                public short getBandLevel(short band) { return effect.getBandLevel(band); }
                public short[] getBandLevels() { return effect.getBandLevelRange(); }
                public void setBandLevel(short band, short level) { effect.setBandLevel(band, level); }
                // The preset index must be below getNumberOfPresets, and applying it sets all band
                // levels at once.
                public void usePreset(short preset) { effect.usePreset(preset); }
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
                public void setEnabled(boolean enabled) { effect.setEnabled(enabled); }
                public boolean isEnabled() { return effect.getEnabled(); }
                // The value is one of the platform PresetReverb PRESET_ constants, from
                // PRESET_NONE up to PRESET_PLATE.
                public void setPreset(short preset) { effect.setPreset(preset); }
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
                public void setStrength(short strength) { effect.setStrength(strength); }
                public boolean isStrengthSupported() { return effect.getStrengthSupported(); }
                public void setEnabled(boolean enabled) { effect.setEnabled(enabled); }
                public boolean isEnabled() { return effect.getEnabled(); }
                public void release() { effect.release(); }
            };
        } catch (Exception | UnsatisfiedLinkError e) {
            // The same reporting and null result apply here as for the other effects, so a missing
            // virtualizer never stops playback setup.
            AppLog.reportCaught(e);
            return null;
        }
    }
}
