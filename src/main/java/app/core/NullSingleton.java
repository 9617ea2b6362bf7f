/*
 * A stateless Factory2 singleton with no members of its own; use INSTANCE.
 */
package app.core;

public final class NullSingleton implements Factory2 {
    public static final NullSingleton INSTANCE = new NullSingleton();

    private NullSingleton() {
    }
}
