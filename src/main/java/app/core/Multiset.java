/*
 * Counts occurrences of elements under one lock while publishing the element list and the
 * distinct-element set as unmodifiable snapshots. Each add or remove copies the affected
 * collection, changes the copy and swaps the field in, so a set or iterator handed out earlier
 * does not see later changes. An element is in the distinct set exactly while it has an entry in
 * the counts map.
 */
package app.core;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Thread-safe multiset whose views are immutable snapshots replaced on each change. */
public final class Multiset<E> implements Iterable<E> {

  private final Object lock = new Object();
  @GuardedBy("lock")
  private final Map<E, Integer> counts = new HashMap<>();
  @GuardedBy("lock")
  private Set<E> uniqueElements = Collections.emptySet();
  @GuardedBy("lock")
  private List<E> elements = Collections.emptyList();

  public int count(E object) {
    synchronized (lock) {
      return counts.containsKey(object) ? counts.get(object) : 0;
    }
  }

  public Set<E> elementSet() {
    synchronized (lock) {
      return uniqueElements;
    }
  }

  @Override
  public Iterator<E> iterator() {
    synchronized (lock) {
      return elements.iterator();
    }
  }

  public void add(E item) {
    synchronized (lock) {
      List<E> elementsCopy = new ArrayList<>(elements);
      elementsCopy.add(item);
      elements = Collections.unmodifiableList(elementsCopy);

      Integer previousValue = counts.get(item);
      // A missing entry means first occurrence, so only then is the distinct set recopied; adding
      // "a" twice copies the set once and leaves a count of 2.
      if (previousValue == null) {
        Set<E> uniqueElementsCopy = new HashSet<>(uniqueElements);
        uniqueElementsCopy.add(item);
        uniqueElements = Collections.unmodifiableSet(uniqueElementsCopy);
      }
      counts.put(item, previousValue == null ? 1 : previousValue + 1);
    }
  }

  public void remove(E item) {
    synchronized (lock) {

      Integer previousValue = counts.get(item);
      // Removing an element with no count is a no-op, so no snapshot is rebuilt.
      if (previousValue == null) {
        return;
      }

      List<E> elementsCopy = new ArrayList<>(elements);
      // List.remove(Object) drops only the first equal occurrence, so one call lowers the count by
      // exactly one.
      elementsCopy.remove(item);
      elements = Collections.unmodifiableList(elementsCopy);

      if (previousValue == 1) {
        counts.remove(item);

        Set<E> uniqueElementsCopy = new HashSet<>(uniqueElements);
        uniqueElementsCopy.remove(item);
        uniqueElements = Collections.unmodifiableSet(uniqueElementsCopy);
      } else {
        counts.put(item, previousValue - 1);
      }
    }
  }
}
