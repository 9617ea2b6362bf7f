package app.core;

import androidx.annotation.NonNull;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need.
 */
public abstract class LifecycleListener {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onError(@NonNull AdError2 error) {

    }
}
