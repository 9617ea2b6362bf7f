/*
 * Polls a set of views on a handler every 200 ms until at least one shows a non-empty area on
 * screen, then calls the listener once and stops. startChecking sends the first message, and each
 * miss schedules the next one. release clears the views and listener, so the next queued message
 * ends the loop.
 */
package com.music.player.ads;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class ImpressionTracker {

    private static class VisibilityHandler extends Handler {
        /**
         * Held weakly so that pending delayed messages do not keep the tracker reachable after its
         * owner drops it.
         */
        private WeakReference<ImpressionTracker> tracker;

        public VisibilityHandler(ImpressionTracker tracker) {
            this.tracker = new WeakReference<>(tracker);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            ImpressionTracker impressionTracker = tracker.get();
            // A released tracker has a null listener, so polling stops here before the cleared
            // views are touched.
            if (impressionTracker == null || impressionTracker.listener == null) {
                return;
            }
            boolean visible = false;
            // Any exception during the scan leaves visible false, so the next poll 200 ms later
            // tries again.
            try {
                for (View view : impressionTracker.views) {
                    if (isViewVisible(view)) {
                        visible = true;
                        break;
                    }
                }
            } catch (Throwable ignored) {
            }
            if (visible) {
                impressionTracker.listener.onVisible();
            } else {
                Handler handler = impressionTracker.handler;
                handler.sendEmptyMessageDelayed(1, 200);
            }
        }
    }

    private static boolean isViewVisible(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // This is the area of the on-screen part, so a zero-width or zero-height view never counts
        // as visible.
        return (rect.right - rect.left) * (rect.bottom - rect.top) > 0;
    }

    private Collection<View> views;
    private final Handler handler;
    private VisibilityListener listener;

    public ImpressionTracker(Collection<View> views,
                             VisibilityListener listener) {
        this.views = views;
        // Created with the constructing thread's Looper, so that thread needs a Looper and
        // handleMessage runs on it.
        handler = new VisibilityHandler(this);
        this.listener = listener;
    }

    public void release() {
        views = null;
        listener = null;
    }

    public void startChecking() {
        handler.sendEmptyMessage(1);
    }

    public interface VisibilityListener {
        /**
         * 视图可视时
         */
        void onVisible();
    }
}
