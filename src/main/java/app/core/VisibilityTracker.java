package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.music.player.eventbus.ViewVisibleEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells a listener whether a view can be seen: it and its parents shown, its window visible, part
 * of it on screen and, when an owner fragment is set, that fragment visible. Between start and stop
 * it re-checks on the view's visibility callbacks and on each ViewVisibleEvent; the listener hears
 * every change, and the current state on start and on every event.
 */
public class VisibilityTracker {
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    private final View view;
    private final OnVisibilityChangeListener listener;
    private Fragment owner;
    private boolean started;
    private boolean visible;

    public VisibilityTracker(View view, OnVisibilityChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void setOwner(Fragment owner) {
        this.owner = owner;
        update(false);
    }

    public void start() {
        started = true;
        EventBusHelper.register(this);
        update(true);
    }

    public void stop() {
        started = false;
        EventBusHelper.unregister(this);
        update(false);
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        update(false);
    }

    public void onWindowVisibilityChanged(int visibility) {
        update(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ViewVisibleEvent event) {
        update(true);
    }

    private void update(boolean always) {
        boolean now = started && view.isShown() && view.getWindowVisibility() == View.VISIBLE
                && view.getGlobalVisibleRect(new Rect()) && (owner == null || owner.isVisible());
        if (now != visible || always) {
            visible = now;
            listener.onVisibilityChanged(now);
        }
    }
}
