package app.core;

/**
 * Holds one Registry3, created at class load, and returns it on every get.
 */
final class StaticInstanceHolder {
    private static final Registry3 INSTANCE = new Registry3();

    static Registry3 get() {
        return INSTANCE;
    }
}
