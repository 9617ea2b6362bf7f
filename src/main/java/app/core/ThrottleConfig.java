package app.core;

/**
 * Immutable holder of three throttle settings. They are read through static accessors that take
 * the instance as an argument.
 */
final class ThrottleConfig {
    private final int maxCount;
    private final boolean enabled;
    private final int windowSeconds;

    /**
     * Parameter order: maxCount, enabled, windowSeconds. A different order at call sites would
     * store the values in the wrong fields.
     */
    public ThrottleConfig(int maxCount, boolean enabled, int windowSeconds) {
        this.maxCount = maxCount;
        this.enabled = enabled;
        this.windowSeconds = windowSeconds;
    }

    static int getWindowSeconds(ThrottleConfig config) {
        return config.windowSeconds;
    }

    static int getMaxCount(ThrottleConfig config) {
        return config.maxCount;
    }

    static boolean isEnabled(ThrottleConfig config) {
        return config.enabled;
    }
}
