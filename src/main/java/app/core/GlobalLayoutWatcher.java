/*
 * Keeps a global layout listener attached only while the watcher is both visible and resumed. show
 * and resume set their own flag and attach when the other flag is already set; hide and pause
 * clear theirs and detach. attach adds the listener to the activity's decor view tree observer and
 * also hands it, with the view, to ViewHelper; the attached flag stops repeated attaching.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public final class GlobalLayoutWatcher {
    private boolean attached;
    private boolean resumed;
    private boolean visible;
    private Activity activity;
    private final View view;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     * Returns null when the activity has no window or the window has no decor view, and callers
     * then skip the observer step.
     */
    private static ViewTreeObserver getTreeObserver(Activity activity) {
        View decorView;
        Window window = activity.getWindow();
        if (window == null || (decorView = window.getDecorView()) == null) {
            return null;
        }
        return decorView.getViewTreeObserver();
    }

    private final void attach() {
        if (!attached) {
            Activity activity = this.activity;
            if (activity != null) {
                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = listener;
                ViewTreeObserver viewTreeObserver = getTreeObserver(activity);
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }
            AppRuntime.ensureInitialized();
            ViewHelper.attachListener(view, listener);
            this.attached = true;
        }
    }

    private final void detach() {
        // attach and detach both read whatever activity is current at call time, so calling
        // setActivity between them changes which decor view observer is touched.
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        if (attached) {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = listener;
            ViewTreeObserver viewTreeObserver = getTreeObserver(activity);
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
            attached = false;
        }
    }

    public GlobalLayoutWatcher(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        this.activity = activity;
        this.view = view;
        this.listener = onGlobalLayoutListener;
    }

    public final void hide() {
        visible = false;
        detach();
    }

    public final void show() {
        // Visibility is recorded even while paused, so a later resume attaches.
        visible = true;
        if (resumed) {
            attach();
        }
    }

    public final void resume() {
        resumed = true;
        if (visible) {
            attach();
        }
    }

    public final void pause() {
        resumed = false;
        detach();
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
