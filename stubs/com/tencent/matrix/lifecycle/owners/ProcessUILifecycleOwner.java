// Stand-in for Tencent Matrix's ProcessUILifecycleOwner (matrix is not served): keeps the scene the app
// reports (the name its traces are filed under) and logs it locally (logcat tag "Matrix").
package com.tencent.matrix.lifecycle.owners;

import android.util.Log;

public final class ProcessUILifecycleOwner {
    public static final ProcessUILifecycleOwner INSTANCE = new ProcessUILifecycleOwner();
    private volatile String scene = "";

    private ProcessUILifecycleOwner() {
    }

    public void setCurrentScene(String scene) {
        this.scene = scene == null ? "" : scene;
        Log.d("Matrix", "scene " + this.scene);
    }

    public String getCurrentScene() {
        return scene;
    }
}
