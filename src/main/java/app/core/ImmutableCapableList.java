/*
 * A random-access List that can be made immutable and copied into a mutable list with a given
 * capacity.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableCapableList extends List, RandomAccess
  {
    void makeImmutable();
    
    boolean isImmutable();

    ImmutableCapableList mutableCopyWithCapacity(int i);
  }
