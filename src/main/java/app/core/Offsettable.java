/*
 * Extends ImmutableCapableList with a copy method that takes a capacity.
 */
package app.core;

public interface Offsettable extends ImmutableCapableList {

    Offsettable mutableCopyWithCapacity(int capacity);
}
