/*
 * A single-method callback that receives one untyped result object.
 */
package app.core;

public interface ResultCallback15 {
    void onResult(Object obj);
}
