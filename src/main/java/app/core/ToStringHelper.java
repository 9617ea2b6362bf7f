/*
 * Builds a "ClassName{a, b, c}" string from values added through addValue. The values are kept in
 * a singly linked list of ValueHolder nodes behind an empty head node, and toString walks that
 * list in insertion order.
 */
package app.core;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class ToStringHelper {
    private final String className;
    /**
     * The head holds no value, so tail always points at a node and addValue needs no empty-list
     * case.
     */
    private final ValueHolder head = new ValueHolder(null);
    private ValueHolder tail = head;

    @Override
    public String toString() {
        ValueHolder valueHolder = head.next;

        // The separator is empty before the first value and ", " afterwards, so no comma precedes
        // the first value or follows the last.
        String str = "";

        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append(className).append('{');

        for(; valueHolder != null; valueHolder = valueHolder.next) {
            Object object = valueHolder.value;
            stringBuilder.append(str);
            // Null values print as "null"; other non-arrays use their own toString.
            if (object == null || !object.getClass().isArray()) {
                stringBuilder.append(object);
            } else {
                // Strip the surrounding brackets of the one-element array's string form.
                String s = Arrays.deepToString(new Object[]{object});
                // For an int array {1, 2}, deepToString of the wrapper gives "[[1, 2]]", and
                // trimming one character from each end leaves "[1, 2]".
                stringBuilder.append(s, 1, s.length() - 1);
            }

            str = ", ";
        }

        return stringBuilder.append('}').toString();
    }

    ToStringHelper(String className) {
        // A null class name throws NullPointerException here rather than when toString runs.
        this.className = Objects.requireNonNull(className);
    }

    /**
     * Values, including null, are appended at the tail, so they print in the order they were
     * added; the helper returns itself for chaining.
     */
    public ToStringHelper addValue(@CheckForNull Object value) {
        ValueHolder newHolder = new ValueHolder(null);
        tail.next = newHolder;
        tail = newHolder;
        newHolder.value = value;
        return this;
    }
}
