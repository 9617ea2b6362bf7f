// Stand-in for Tencent Matrix's ProcessUILifecycleOwner (matrix is not served): keeps the scene the app
// reports (the name its traces are filed under) and logs it locally (logcat tag "Matrix"); once
// Matrix is set up it also tells observers when the app comes to or leaves the foreground.
package com.tencent.matrix.lifecycle.owners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessUILifecycleOwner {
    public static final ProcessUILifecycleOwner INSTANCE = new ProcessUILifecycleOwner();
    private volatile String scene = "";
    private final CopyOnWriteArrayList<ForegroundObserver> observers = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedActivities;

    /** Told true when the first activity starts and false when the last started one stops. */
    public interface ForegroundObserver {
        void onForegroundChanged(boolean foreground);
    }

    private ProcessUILifecycleOwner() {
    }

    public void setCurrentScene(String scene) {
        this.scene = scene == null ? "" : scene;
        Log.d("Matrix", "scene " + this.scene);
    }

    public String getCurrentScene() {
        return scene;
    }

    public void addForegroundObserver(ForegroundObserver observer) {
        observers.addIfAbsent(observer);
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    /** Counts the started activities of the application; set up once. */
    public synchronized void init(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) notifyObservers(true);
            }
            @Override public void onActivityStopped(Activity activity) {
                if (startedActivities > 0 && --startedActivities == 0) notifyObservers(false);
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private void notifyObservers(boolean foreground) {
        for (ForegroundObserver observer : observers) {
            observer.onForegroundChanged(foreground);
        }
    }
}
