/*
 * Stores ints in a power-of-two array, so head and tail wrap with a bit mask rather than a modulo.
 * addLast doubles the array when it is full and unrolls the wrapped contents to start at index 0.
 * tail points at the last filled slot and starts at -1, and clear resets only the indices without
 * zeroing the storage.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * An unbounded deque backed by a resizable circular array of ints, where the head and tail indices
 * are masked.
 */

final class IntDeque {

  /** Creates an empty deque with the default initial capacity. */
  public IntDeque() {}

  public final int removeFirst() {
    if (size == 0) {
      throw new NoSuchElementException();
    }
    int[] elements;
    int head;
    elements = this.elements;
    head = this.head;
    int element = elements[head];
    // The mask wraps the head; with length 16, head 15 advances to 0. Here + binds tighter than &,
    // so the increment happens first.
    this.head = this.mask & head + 1;
    size -= 1;
    return element;
  }

  public final void addLast(int element) {
    int[] elements = this.elements;
    int size = this.size;
    int length = elements.length;

    if (size == length) {
      // Doubling keeps the length a power of two, which the mask needs; a negative sum means the
      // length overflowed int.
      int newLength = length + length;

      if (newLength >= 0) {
        int[] newElements = new int[newLength];
        int head = this.head;
        int tailPartLength = length - head;
        // Copies from head to the array end, then the wrapped part from 0 to head, keeping order.
        // For example, with length 4 and head 2, slots 2, 3, 0, 1 land at 0 to 3.
        System.arraycopy(elements, head, newElements, 0, tailPartLength);
        System.arraycopy(this.elements, 0, newElements, tailPartLength, head);
        this.head = 0;
        // tail becomes the last filled slot, so the shared step below writes at index size.
        tail = size - 1;
        this.elements = newElements;
        mask = newElements.length - 1;
      } else {
        throw new IllegalStateException();
      }
    }

    // Advances tail before writing; from the initial -1 the first element lands at index 0.
    tail = mask & tail + 1;
    this.elements[tail] = element;
    this.size += 1;
  }

  public final void clear() {
    head = 0;
    tail = -1;
    size = 0;
  }

  public final boolean isEmpty() {
    return size == 0;
  }

  private int[] elements;
  private int head;
  private int mask;
  private int size;
  private int tail;
  {
    head = 0;
    tail = -1;
    size = 0;
    elements = new int[16];
    mask = elements.length - 1;
  }
}
