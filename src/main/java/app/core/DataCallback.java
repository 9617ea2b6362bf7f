/*
 * Callback with a single method that receives its result as an untyped Map.
 */
package app.core;

import java.util.Map;

public interface DataCallback {

    void accept(Map result);
}
