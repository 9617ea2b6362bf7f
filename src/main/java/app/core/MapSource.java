/*
 * Source of three raw-typed maps: entries, values and lookup.
 */
package app.core;

import java.util.Map;

public interface MapSource {
    Map getEntries();

    Map getValues();

    Map getLookup();
}
