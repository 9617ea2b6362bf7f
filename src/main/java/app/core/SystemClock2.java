package app.core;

/** Implementation that delegates to {@link System#currentTimeMillis()}. */
public class SystemClock2 implements ClockSource {

    @Override
    public long getCurrentTimeMillis() {
        // This is wall-clock time, which can jump if the device clock changes.
        return System.currentTimeMillis();
    }
}
