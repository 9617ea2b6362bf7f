/*
 * Gathers experiment id strings from flags into lists, skipping each flag whose value is null or
 * empty.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ExperimentIds {
    /**
     * Reads 22 flags in a fixed order and keeps their values in that order. Duplicate values are
     * kept, so two flags holding the same id add it twice.
     */
    static List collectIds() {
        List ids = new ArrayList();
        addIfPresent(ids, Flag.ofString("gad:dynamite_module:experiment_id", ""));
        addIfPresent(ids, ExperimentFlags.FLAG_1);
        addIfPresent(ids, ExperimentFlags.FLAG_2);
        addIfPresent(ids, ExperimentFlags.FLAG_3);
        addIfPresent(ids, ExperimentFlags.FLAG_4);
        addIfPresent(ids, ExperimentFlags.FLAG_5);
        addIfPresent(ids, ExperimentFlags.FLAG_6);
        addIfPresent(ids, ExperimentFlags.FLAG_7);
        addIfPresent(ids, ExperimentFlags.FLAG_8);
        addIfPresent(ids, ExperimentFlags.FLAG_9);
        addIfPresent(ids, ExperimentFlags.FLAG_10);
        addIfPresent(ids, ExperimentFlags.FLAG_11);
        addIfPresent(ids, ExperimentFlags.FLAG_12);
        addIfPresent(ids, ExperimentFlags.FLAG_13);
        addIfPresent(ids, ExperimentFlags.FLAG_14);
        addIfPresent(ids, ExperimentFlags.FLAG_15);
        addIfPresent(ids, ExperimentFlags.FLAG_16);
        addIfPresent(ids, ExperimentFlags.FLAG_17);
        addIfPresent(ids, ExperimentFlags.FLAG_18);
        addIfPresent(ids, ExperimentFlags.FLAG_19);
        addIfPresent(ids, ExperimentFlags.FLAG_20);
        addIfPresent(ids, ExperimentFlags.FLAG_21);
        return ids;
    }

    /**
     * Applies the same rule to the single PanExperiment flag, so the list has at most one entry.
     */
    static List collectPanIds() {
        List ids = new ArrayList();
        addIfPresent(ids, PanExperiment.FLAG);
        return ids;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so both are skipped. A flag whose value is
     * not a String fails the cast with ClassCastException.
     */
    private static void addIfPresent(List ids, Flag flag) {
        String value = (String) flag.get();
        if (!TextUtils.isEmpty(value)) {
            ids.add(value);
        }
    }
}
