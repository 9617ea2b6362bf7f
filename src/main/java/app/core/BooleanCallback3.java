/*
 * Callback interface that reports a single boolean outcome.
 */
package app.core;

public interface BooleanCallback3 {

    void onResult(boolean success);
}
