/*
 * Compares two lists by their largest elements, calling compareWith on the two maxima.
 */
package app.core;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders lists by their largest element.
 */
public final class MaxComparator implements Comparator {
    public static final MaxComparator INSTANCE;

    private MaxComparator() {
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // Each argument must be a non-empty List; Collections.max throws NoSuchElementException on
        // an empty one.
        return ((ComparableEntry) Collections.max((List) o)).compareWith((ComparableEntry) Collections.max((List) o2));
    }

    static {
        INSTANCE = new MaxComparator();
    }
}
