package app.core;

/**
 * Pair of callbacks for start and stop events.
 */
public interface LifecycleCallback3 {
    void onStart();
    void onStop();
}
