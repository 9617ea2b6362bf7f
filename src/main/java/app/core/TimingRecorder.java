/*
 * Measures elapsed intervals per key with a TimeSource and collects them as strings. start and
 * startWithPrefix switch a key between open and closed: opening stores the clock value, and
 * closing appends the elapsed time to that key's list. getTimings flattens the lists into
 * TimingEntry objects. Both maps are plain HashMaps with no synchronization.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TimingRecorder {
    private final TimeSource clock;
    private final Map timings;
    private final Map starts;

    public TimingRecorder(TimeSource clock) {
        this.clock = clock;
        timings = new HashMap();
        starts = new HashMap();
    }

    /**
     * Creates a key's list on first use, so every key in timings holds at least one value.
     */
    private final void addTiming(String key, String value) {
        if (!timings.containsKey(key)) {
            timings.put(key, new ArrayList());
        }
        ((List) timings.get(key)).add(value);
    }

    public final List getTimings() {
        List timingEntries = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) timings.entrySet()) {
            // Keys with several results get a 1-based suffix: intervals of 12 and 30 under load
            // become load.1=12 and load.2=30, while a single result keeps the bare key. Key order
            // follows HashMap iteration and is not defined.
            if (((List) entry.getValue()).size() > 1) {
                int count = 0;
                for (String value : (List<String>) entry.getValue()) {
                    count++;
                    timingEntries.add(new TimingEntry((String) entry.getKey() + "." + count, value));
                }
            } else {
                timingEntries.add(new TimingEntry((String) entry.getKey(), (String) ((List) entry.getValue()).get(0)));
            }
        }
        return timingEntries;
    }

    // The first call for a key stores the start time, the next one records the elapsed time.
    public final void start(String key) {
        if (starts.containsKey(key)) {
            // remove clears the stored start, so the following call for this key opens a new
            // interval; a start at 100 and a second call at 145 record "45".
            addTiming(key, "" + (clock.now() - (Long) starts.remove(key)));
        } else {
            starts.put(key, clock.now());
        }
    }

    /**
     * Works like start, but when closing it puts the prefix before the elapsed number, so prefix
     * "cold:" and 45 give "cold:45".
     */
    public final void startWithPrefix(String key, String prefix) {
        if (starts.containsKey(key)) {
            addTiming(key, prefix + (clock.now() - (Long) starts.remove(key)));
        } else {
            starts.put(key, clock.now());
        }
    }
}
