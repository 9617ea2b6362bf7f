/*
 * Keeps a running average per label while enabled, and pushes each raw value recorded under
 * "__container" to registered listeners.
 */
package app.core;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueTracker {

    private final Map<String,RunningAverage> runningAverages = new HashMap<>(); // name -> avg
    private final Set<Listener> listeners = new ArraySet<>();
    /**
     * Starts disabled, so record ignores values until setEnabled(true) is called.
     */
    private boolean enabled = false;

    // Comparator to sort name->value pairs by value in descending order
    private final Comparator<Pair<String, Float>> valueComparator =
            new Comparator<Pair<String, Float>>() {
                @Override
                public int compare(Pair<String, Float> v1, Pair<String, Float> v2) {
                    // Unboxing throws NullPointerException for a null value. NaN compares equal to
                    // anything, since both tests below are false for it.
                    float f1 = v1.second;
                    float f2 = v2.second;
                    // inverted to get descending order
                    if (f2 > f1)
                        return 1;
                    if (f1 > f2)
                        return -1;
                    return 0;
                }
            };

    public void record(String label, float value) {
        if (!enabled) {
            return;
        }
        // The first value under a new label creates its average, and entries are only ever added,
        // never removed.
        RunningAverage runningAverage = runningAverages.get(label);
        if (runningAverage == null) {
            runningAverage = new RunningAverage();
            runningAverages.put(label, runningAverage);
        }
        runningAverage.add(value);
        // Listeners get the raw value, not the updated average, and are called synchronously on
        // the recording thread.
        if (label.equals("__container")) {
            // Notify listeners of the container value
            for (Listener listener : listeners) {
                listener.onValueChanged(value);
            }
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface Listener {
        void onValueChanged(float value);
    }

}
