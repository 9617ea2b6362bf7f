/*
 * Random-access List that can report whether it is mutable, freeze itself, and make a mutable copy
 * with a requested capacity.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableAwareList<E> extends List<E>, RandomAccess {
    boolean isMutable();

    void makeImmutable();

    ImmutableAwareList<E> mutableCopyWithCapacity(int capacity);
}
