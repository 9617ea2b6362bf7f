/*
 * Holds a playback speed, with pitch fixed at 1.0, plus the speed in thousandths for integer
 * scaling; equality and hashing depend on speed alone.
 */
package app.core;

public final class PlaybackSpeed {
    public static final PlaybackSpeed NORMAL = new PlaybackSpeed(1.0f, 1.0f);
    public final float pitch;
    public final float speed;
    private final int speedMilli;

    // The pitch argument is ignored; pitch is always 1.0.
    public PlaybackSpeed(float speed, float pitch) {
        this.speed = speed;
        this.pitch = 1.0f;
        // Rounded to the nearest thousandth: speed 1.25 gives 1250, and speed 0.3333 gives 333.
        this.speedMilli = Math.round(1000.0f * speed);
    }

    public final long scale(long timeMs) {
        // Multiplies by the thousandths value with no division, so speed 1.25 and timeMs 4 give
        // 5000.
        return ((long) this.speedMilli) * timeMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackSpeed.class != obj.getClass()) {
            return false;
        }
        PlaybackSpeed playbackSpeed = (PlaybackSpeed) obj;
        return this.speed == playbackSpeed.speed;
    }

    @Override
    public final int hashCode() {
        return ((Float.floatToRawIntBits(this.speed) + 527) * 31) + Float.floatToRawIntBits(1.0f);
    }
}
