/*
 * Stateless singleton implementing InstanceTag; the private constructor keeps INSTANCE the only
 * one.
 */
package app.core;

public final class DefaultInstance implements InstanceTag {
    public static final DefaultInstance INSTANCE = new DefaultInstance();

    private DefaultInstance() {}
}
