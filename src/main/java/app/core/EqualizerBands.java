package app.core;

/**
 * Equalizer settings: one level (millibels) per band, and the preset they come from, or -1 for
 * custom levels.
 */
public class EqualizerBands {
    private final short[] bandLevels;
    private short preset = -1;

    public EqualizerBands(short numberOfBands) {
        this.bandLevels = new short[Math.max(0, numberOfBands)];
    }

    public short getBandLevel(short band) {
        return band >= 0 && band < bandLevels.length ? bandLevels[band] : 0;
    }

    public void setBandLevel(short band, short level) {
        if (band >= 0 && band < bandLevels.length) {
            bandLevels[band] = level;
        }
    }

    public short getPreset() {
        return preset;
    }

    public void setPreset(short preset) {
        this.preset = preset;
    }
}
