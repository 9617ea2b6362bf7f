package app.core;

/** A listener for lifecycle events. */
public interface LifecycleListener2 {
    /**
     * This interface fixes no calling order or thread for these callbacks.
     */
    void onStart();

    void onStop();

    void onDestroy();
}
