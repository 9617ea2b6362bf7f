/*
 * Singleton Factory2 with a private constructor and no members of its own.
 */
package app.core;

public final class Factory2Impl implements Factory2 {
    public static final Factory2Impl INSTANCE = new Factory2Impl();

    private Factory2Impl() {
    }
}
