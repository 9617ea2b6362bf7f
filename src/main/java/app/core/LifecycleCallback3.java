package app.core;

/**
 * Pair of callbacks for the parent screen's resume and pause events.
 */
public interface LifecycleCallback3 {
    void onParentResume();
    void onParentPause();
}
