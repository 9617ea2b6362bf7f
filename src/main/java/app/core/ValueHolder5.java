/*
 * Holds one mutable Object reference, null until set, with a plain getter and setter.
 */
package app.core;

public final class ValueHolder5 {
    private Object value;

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }
}
