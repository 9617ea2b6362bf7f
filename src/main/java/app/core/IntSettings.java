/*
 * Stores up to ten int settings by id, with a bitmask marking which ids were set; the named
 * getters read fixed ids and fall back to a default when unset.
 */
package app.core;

import java.util.Arrays;

public final class IntSettings {
    private int bits;
    private final int[] values = new int[10];

    void clear() {
        bits = 0;
        Arrays.fill(values, 0);
    }

    void mergeFrom(IntSettings other) {
        for (int i = 0; i < 10; i++) {
            if (other.isSet(i)) {
                set(i, other.get(i));
            }
        }
    }

    IntSettings set(int id, int value) {
        // Ids outside 0 to 9 are silently ignored, leaving bits and values unchanged.
        if (id >= 0 && id < values.length) {
            bits |= (1 << id);
            values[id] = value;
        }
        return this;
    }

    /**
     * Does not check isSet, so an unset id reads 0.
     */
    int get(int id) {
        return values[id];
    }


    int getHeaderTableSize() {
        return (bits & 0x2) != 0 ? values[0x1] : -1;
    }

    int getInitialWindowSize() {
        return (bits & 0x80) != 0 ? values[0x7] : 65535;
    }

    int getMaxConcurrentStreams(int defaultValue) {
        return (bits & 0x10) != 0 ? values[0x4] : defaultValue;
    }

    int getMaxFrameSize(int defaultValue) {
        return (bits & 0x20) != 0 ? values[0x5] : defaultValue;
    }

    boolean isSet(int id) {
        return (bits & (1 << id)) != 0;
    }

    int size() {
        return Integer.bitCount(bits);
    }
}
