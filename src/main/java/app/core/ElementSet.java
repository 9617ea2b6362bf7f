/*
 * Wraps an array of track entries as a value object whose equality and hash depend on element-wise
 * array contents.
 */
package app.core;

import java.util.Arrays;

public final class ElementSet {
    private final TrackEntry[] elements;
    // Lazily initialized hashcode.
    private int cachedHash;

    // The trailing bytes are accepted but not used.
    public ElementSet(TrackEntry[] elements, byte... bytes) {
        this.elements = elements;
    }

    public TrackEntry get(int index) {
        return elements[index];
    }

    public TrackEntry[] copyElements() {
        // clone() gives the caller its own array, so reordering or replacing slots in it leaves
        // this set unchanged.
        return elements.clone();
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not yet computed; if the computed hash itself is 0, it is
        // recomputed on every call.
        if (cachedHash == 0) {
            cachedHash = 527 + Arrays.hashCode(elements);
        }
        return cachedHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ElementSet.class != obj.getClass()) {
            return false;
        }
        ElementSet other = (ElementSet) obj;
        return Arrays.equals(elements, other.elements);
    }
}
