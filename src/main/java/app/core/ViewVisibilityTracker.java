/*
 * Tells a listener that a view has been visible for more than one second in total, then stops.
 * Polling runs through a main-looper Handler, first after 50 ms and then every 200 ms; each check
 * adds the time since the previous check only when the view passes every visibility test. The view
 * and listener are held weakly, so a collected view ends tracking and a collected listener is
 * skipped. Stopping resets the total, so a restart after stopTracking counts from zero.
 */
package app.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ViewVisibilityTracker {
    private static final long VISIBLE_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private final WeakReference<VisibilityListener> listenerRef;
    private long accumulatedVisibleTime;
    private long visibleStartTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Example: a view that stays visible gains about 0 ms on the first check, because its start
     * time was just set, then about 200 ms per check, passing 1000 ms after roughly five or six
     * checks. If a check finds the view hidden, the interval before it is dropped but the total so
     * far is kept.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            View view = ViewVisibilityTracker.this.viewRef.get();
            if (view == null) {
                ViewVisibilityTracker.this.stopTracking();
                return;
            } else {
                // Zero means no check has run since the last stop, so timing starts from this
                // check.
                if (ViewVisibilityTracker.this.visibleStartTime == 0) {
                    ViewVisibilityTracker.this.visibleStartTime = System.currentTimeMillis();
                }
                if (ViewVisibilityTracker.this.isViewVisible(view)) {
                    ViewVisibilityTracker.this.accumulatedVisibleTime += System.currentTimeMillis() - ViewVisibilityTracker.this.visibleStartTime;
                    if (ViewVisibilityTracker.isExceedingThreshold(ViewVisibilityTracker.this.accumulatedVisibleTime)) {
                        ViewVisibilityTracker.this.stopTracking();
                        ViewVisibilityTracker.this.visibleStartTime = 0L;
                        ViewVisibilityTracker.this.notifyVisible();
                        return;
                    }
                }
            }
            // Reached whenever the threshold is not yet passed, visible or not, so each interval
            // is measured from the latest check.
            ViewVisibilityTracker.this.visibleStartTime = System.currentTimeMillis();
            ViewVisibilityTracker.this.scheduleCheck();
        }
    };
    private final WeakReference<View> viewRef;

    public interface VisibilityListener {
        void onViewVisible();
    }

    public ViewVisibilityTracker(View view, VisibilityListener visibilityListener) {
        this.viewRef = new WeakReference<>(view);
        this.listenerRef = new WeakReference<>(visibilityListener);
    }

    /**
     * Removing before posting keeps at most one pending check of this runnable.
     */
    private void scheduleCheck() {
        this.handler.removeCallbacks(this.checkTask);
        this.handler.postDelayed(this.checkTask, 200L);
    }

    /**
     * Returns getChildCount() when the child is absent, so isCovered then tests no siblings at
     * that level.
     */
    private int indexOfChild(View child, @NonNull ViewGroup viewGroup) {
        int index = 0;
        while (index < viewGroup.getChildCount() && viewGroup.getChildAt(index) != child) {
            index++;
        }
        return index;
    }

    private boolean isViewVisible(View view) {
        // Short-circuits: screen interactivity is only queried once the view passes the window,
        // on-screen fraction, area and covering tests.
        if (view.getWindowVisibility() != View.VISIBLE || !isVisibleToUser(view) || !hasEnoughArea(view) || isCovered(view)) {
            return false;
        }
        return AdVisibilityChecker.isScreenInteractive(view.getContext());
    }

    // True when more than half of the view's area is visible on screen.
    private boolean hasEnoughArea(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Example: a 100x100 view showing 60x100 gives 10000 < 12000, true; showing exactly 50x100
        // gives 10000 < 10000, false, so exactly half fails.
        return (view.getWidth() * view.getHeight()) < ((rect.right - rect.left) * (rect.bottom - rect.top)) << 1;
    }

    /**
     * Requires strictly more than 1000 ms, so exactly one second does not count.
     */
    public static boolean isExceedingThreshold(long millis) {
        return millis > VISIBLE_DURATION_MILLIS;
    }

    private boolean isVisibleToUser(View view) {
        // Counted as seen when at least half of it is on screen, as for the list rows.
        return ProcessHelper.isVisible(view, 0.5f);
    }

    private void notifyVisible() {
        VisibilityListener visibilityListener = this.listenerRef.get();
        if (visibilityListener != null) {
            visibilityListener.onViewVisible();
        }
    }

    // Checks whether a later sibling of the view or of any ancestor fully covers it.
    public boolean isCovered(View view) {
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        Rect siblingRect = new Rect();
        // Walks up while the parent is a ViewGroup; at each level only children after the current
        // view in child order are tested.
        while (view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            for (int indexOfChild = indexOfChild(view, viewGroup) + 1; indexOfChild < viewGroup.getChildCount(); indexOfChild++) {
                View sibling = viewGroup.getChildAt(indexOfChild);
                if (sibling.getGlobalVisibleRect(siblingRect) && siblingRect.contains(viewRect) && sibling.getVisibility() == View.VISIBLE && sibling.getAlpha() > 0.1f) {
                    return true;
                }
            }
            view = viewGroup;
        }
        return false;
    }

    /**
     * Clears any pending check first, so calling it twice does not double the polling; a total
     * from an earlier run is kept unless stopTracking ran.
     */
    public void startTracking() {
        this.handler.removeCallbacks(this.checkTask);
        this.handler.postDelayed(this.checkTask, 50L);
    }

    /**
     * Also called by the check itself when the view has been collected or the threshold is passed.
     */
    public void stopTracking() {
        this.accumulatedVisibleTime = 0L;
        this.visibleStartTime = 0L;
        this.handler.removeCallbacks(this.checkTask);
    }
}
