/*
 * Stateless Factory2 implementation exposed as one shared instance; the private constructor blocks
 * creating others.
 */
package app.core;

public final class EmptyHolder implements Factory2 {
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    private EmptyHolder() {
    }
}
