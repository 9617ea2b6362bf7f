/*
 * Stateless singleton exposed through INSTANCE; the private constructor prevents any other
 * instances.
 */
package app.core;

public final class DefaultSettings {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
    private DefaultSettings() {
    }
}
