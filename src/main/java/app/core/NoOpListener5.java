/*
 * Stateless Factory2 reached only through the shared instance, since the constructor is private.
 */
package app.core;

public final class NoOpListener5 implements Factory2 {
    public static final NoOpListener5 instance = new NoOpListener5();

    private NoOpListener5() {
    }
}
