/*
 * Tells foreground from background by counting started activities: the start that lifts the count
 * from zero reports foreground, and the stop that brings it back to zero reports background.
 * Reports go out only between startListening and stopListening, and a change made outside that
 * window is counted but never sent later. The one shared instance keeps its listeners in
 * registration order, without duplicates.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad-measurement SDK's app-state observer: counts the started activities and, while
 * listening, tells its listeners when the app comes to the foreground or goes to the background.
 * AudioVolumeManager (onResume/onPause) is its listener.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onAppStateChanged(boolean foreground);
    }

    private static final ActivityCallbacks INSTANCE = new ActivityCallbacks();
    private final List<Listener> listeners = new ArrayList<>();
    private int startedCount;
    private boolean listening;

    public static ActivityCallbacks getInstance() {
        return INSTANCE;
    }

    public void registerListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startListening() {
        listening = true;
    }

    public void stopListening() {
        listening = false;
    }

    private void notifyState(boolean foreground) {
        if (listening) {
            // A copy is iterated so that a listener can register another listener from inside its
            // callback.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onAppStateChanged(foreground);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the count before this start: 0→1 reports foreground, while 1→2
        // (a second screen starting over the first) reports nothing.
        if (startedCount++ == 0) {
            notifyState(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no counted start leaves the count at zero instead of making it negative; 2→1
        // is silent and 1→0 reports background.
        if (startedCount > 0 && --startedCount == 0) {
            notifyState(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
