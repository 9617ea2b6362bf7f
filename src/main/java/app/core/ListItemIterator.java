/*
 * Forward iterator over an ItemList. Bounds are checked against the list's current size on every
 * call, so a list that grows while iterating yields the new items.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ListItemIterator implements Iterator {

    final ItemList list;
    
    private int index;

    ListItemIterator(ItemList list) {
        this.index = 0;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (index >= list.size()) {
            throw new NoSuchElementException("Out of bounds index: " + index);
        }
        // Post-increment returns the item at the old index and then advances.
        return list.get(index++);
    }
}
