/*
 * Stateless Policy with no behaviour of its own, shared through INSTANCE.
 */
package app.core;

public final class EmptyPolicy implements Policy {
    public static final EmptyPolicy INSTANCE = new EmptyPolicy();

    private EmptyPolicy() {
    }
}
