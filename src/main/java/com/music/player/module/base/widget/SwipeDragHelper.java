/*
 * Wraps androidx ViewDragHelper so a swipe can be judged on both axes at once. The inner
 * ViewDragHelper.Callback forwards every call to the given Callback. It adds the other axis's
 * delta to each clamp and caps release velocities at maxVelocity. shouldInterceptTouchEvent and
 * processTouchEvent first record the event's move delta in trackMove and only then hand the event
 * to the helper, so clamps called while that event is handled see its deltas. The remaining public
 * methods pass straight through to the helper.
 */
package com.music.player.module.base.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * The drag helper of SwipeBackLayout: androidx's ViewDragHelper, with a top speed for flings and a
 * callback whose clamps see both deltas of the move (a swipe-back may lock to one direction).
 */
public class SwipeDragHelper {

    /** Like ViewDragHelper.Callback, but each clamp gets the horizontal and the vertical delta. */
    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        /**
         * A range of 0 keeps ViewDragHelper from counting motion on that axis towards its touch
         * slop, so a subclass must return a positive range for each axis it drags.
         */
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        /**
         * The default returns the current left, so the child stays put horizontally unless this is
         * overridden; dy is the vertical delta of the same event, taken from trackMove.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx, int dy) {
            return child.getLeft();
        }

        public int clampViewPositionVertical(View child, int top, int dx, int dy) {
            return child.getTop();
        }

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }
    }

    private final ViewDragHelper helper;
    /**
     * Float.MAX_VALUE until setMaxVelocity is called, so by default release velocities pass
     * through unchanged.
     */
    private float maxVelocity = Float.MAX_VALUE;
    private float lastX;
    private float lastY;
    /**
     * Pixel deltas between the last two events seen by trackMove, truncated to int; both stay 0
     * from a down until the first move.
     */
    private int moveDx;
    private int moveDy;

    private SwipeDragHelper(ViewGroup parent, final Callback callback) {
        helper = ViewDragHelper.create(parent, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return callback.tryCaptureView(child, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return callback.getViewHorizontalDragRange(child);
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return callback.getViewVerticalDragRange(child);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // dx comes from ViewDragHelper, while the vertical delta comes from trackMove,
                // which ran just before the helper got this event.
                return callback.clampViewPositionHorizontal(child, left, dx, moveDy);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return callback.clampViewPositionVertical(child, top, moveDx, dy);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                callback.onViewDragStateChanged(state);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                callback.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                callback.onViewReleased(releasedChild, clamp(xvel), clamp(yvel));
            }
        });
    }

    public static SwipeDragHelper create(ViewGroup parent, Callback callback) {
        return new SwipeDragHelper(parent, callback);
    }

    /**
     * Caps the magnitude but keeps the sign: with a top speed of 3000, -5000 becomes -3000 and
     * 1200 stays 1200.
     */
    private float clamp(float velocity) {
        return Math.max(-maxVelocity, Math.min(maxVelocity, velocity));
    }

    /**
     * A down resets the deltas so a new gesture does not start with the previous one's. Every
     * action updates lastX and lastY, so the next move is measured from the latest event.
     * Coordinates are those of the event's first pointer.
     */
    private void trackMove(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moveDx = 0;
                moveDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveDx = (int) (event.getX() - lastX);
                moveDy = (int) (event.getY() - lastY);
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * The minimum goes straight to the helper, unlike the maximum, which is applied here in clamp
     * when a view is released.
     */
    public void setMinVelocity(float minVelocity) {
        helper.setMinVelocity(minVelocity);
    }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeSize(int size) {
        helper.setEdgeSize(size);
    }

    public int getDefaultEdgeSize() {
        return helper.getDefaultEdgeSize();
    }

    public boolean isEdgeTouched(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    public boolean checkTouchSlop(int directions, int pointerId) {
        return helper.checkTouchSlop(directions, pointerId);
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        // trackMove must run before the helper, since the helper may call the clamps while
        // handling this event.
        trackMove(event);
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        trackMove(event);
        helper.processTouchEvent(event);
    }
}
