/*
 * Provider3 that returns the same renderer passed to its constructor on every call.
 */
package app.core;

public final class ValueHolder3 implements Provider3 {
    public final BaseSampleRenderer value;

    public ValueHolder3(BaseSampleRenderer value) {
        this.value = value;
    }

    @Override
    public final Object provide() {
        return this.value;
    }
}
