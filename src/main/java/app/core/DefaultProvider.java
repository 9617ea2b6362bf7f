/*
 * Stateless Placeholder implementation, reachable only through INSTANCE because its constructor is
 * private.
 */
package app.core;

public final class DefaultProvider implements Placeholder {
    public static final DefaultProvider INSTANCE = new DefaultProvider();
    private DefaultProvider() {
    }
}
