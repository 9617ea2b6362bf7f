/*
 * Holds two nullable Long values stored under keys 0 and 1 of the map returned by BaseRecord's
 * parse; toMap writes them back under the same keys.
 */
package app.core;

import java.util.HashMap;

public final class LongPair2 extends BaseRecord {

    public Long first;
    public Long second;

    public LongPair2(String item) {
        HashMap<Integer, Long> seconds = parse(item);

        // If parse returns null, both fields stay null.
        if (seconds != null) {
            first = seconds.get(0);
            second = seconds.get(1);
        }
    }

    @Override
    protected final HashMap<Integer, Object> toMap() {
        HashMap<Integer, Object> seconds = new HashMap<>();

        seconds.put(0, first);
        seconds.put(1, second);

        return seconds;
    }
}
