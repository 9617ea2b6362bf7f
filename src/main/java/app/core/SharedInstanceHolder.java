package app.core;

/**
 * Holds one VmProvider, created at class load, and returns it on every get.
 */
final class SharedInstanceHolder {
    private static final VmProvider INSTANCE = new VmProvider();

    static VmProvider get() {
        return INSTANCE;
    }
}
