package app.core;

/** Turns the music stream's volume into a fraction 0..1 of its maximum. */
public final class VolumeCalculator {
    public float calculate(int currentVolume, int maxVolume) {
        if (maxVolume <= 0 || currentVolume <= 0) {
            return 0.0F;
        }
        float volume = ((float) currentVolume) / ((float) maxVolume);
        return Math.min(volume, 1.0F);
    }
}
