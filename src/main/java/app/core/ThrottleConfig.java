package app.core;

final class ThrottleConfig {
    private final int maxCount;
    private final boolean enabled;
    private final int windowSeconds;

    /**
     * Values are stored as given. Counts and window are not range-checked, and enabled is
     * independent of them.
     */
    public ThrottleConfig(int i, boolean z, int i2) {
        this.maxCount = i;
        this.enabled = z;
        this.windowSeconds = i2;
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
