/*
 * A FrameLayout that lets its content view be dragged off screen from an enabled edge, painting a
 * shadow and a fading scrim behind it. Touch events pass through onInterceptTouchEvent and
 * onTouchEvent into SwipeDragHelper, which calls back into DragCallback to decide capture, clamp
 * positions and settle on release. DragCallback records the offset in contentLeft and contentTop
 * and the fraction dragged in swipeProgress. onLayout, computeScroll and drawChild read those
 * values to position and decorate the content. setContentView must run before any drag, since the
 * callbacks read contentView's size.
 */
package com.music.player.module.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

public class SwipeBackLayout extends FrameLayout {

    // Edge flags: 1 left, 2 right, 8 bottom, 4 top, 11 left|right|bottom
    private static final int[] EDGE_FLAG_VALUES = new int[]{1, 2, 8, 4, 11};

    /**
     * drawShadow reuses this rect on every frame instead of allocating one.
     */
    private final Rect hitRect = new Rect();

    /**
     * Stays null until the first addSwipeListener call, which is why every notifier checks for
     * null before looping.
     */
    private List<SwipeListener> swipeListeners;

    /**
     * Built during field initialisation, before the constructor body runs, so the constructor can
     * configure its edge and velocity limits straight away.
     */
    private SwipeDragHelper dragHelper = SwipeDragHelper.create(this, new DragCallback());

    /**
     * Fraction of swipeProgress beyond which a release with no velocity finishes the swipe;
     * setScrollThreshold keeps it strictly between 0 and 1.
     */
    private float scrollThreshold = 0.5f;

    /**
     * Bitmask of edges allowed to start a drag; drawShadow also uses it to choose which shadows to
     * paint.
     */
    private int edgeTrackingEnabled;

    /**
     * Value 1 makes the whole view count as the drag edge; any other value uses the helper's
     * default edge size.
     */
    private int edgeMode;

    /**
     * Offset last reported by the drag helper; onLayout re-applies it so a layout pass during a
     * drag does not snap the content back to 0.
     */
    private int contentLeft;

    private int contentTop;

    /**
     * Edge being dragged
     */
    private int trackingEdges;

    /**
     * Translucent scrim color
     */
    private int scrimColor = 0x99000000;

    /**
     * 0 with the content at rest, rising to about 1 once it is fully off screen; it is set only in
     * onViewPositionChanged.
     */
    private float swipeProgress;

    /**
     * Set in computeScroll to 1 - swipeProgress, so the scrim and shadows fade as the content
     * leaves; at progress 0.25 the opacity is 0.75.
     */
    private float scrimOpacity;

    /**
     * True only while onLayout runs, so that requestLayout calls made by child layout are dropped
     * instead of starting another pass.
     */
    private boolean inLayout;

    private View contentView;

    private Drawable leftShadow;

    private Drawable rightShadow;

    private Drawable bottomShadow;

    /**
     * 400 times the display density; at density 3 this is 1200, and it doubles as the helper's
     * minimum velocity and the fling test in onViewReleased.
     */
    private int minFlingVelocity;

    /**
     * When false, both touch hooks return false and no drag can start.
     */
    private boolean gestureEnabled = true;

    private OnDispatchTouchEventListener dispatchTouchEventListener;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        // Attribute indices follow the styleable's order: 0 is the edge-flag index, 1 the edge
        // mode, and 2, 3 and 4 the bottom, left and right shadow resources.
        TypedArray a = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.SwipeBackLayout);
        edgeMode = a.getInt(1, 0);
        int edgeFlag = EDGE_FLAG_VALUES[a.getInt(0, 0)];
        // This must follow the edgeMode read, because setEdgeTrackingEnabled calls updateEdgeSize,
        // which depends on edgeMode.
        setEdgeTrackingEnabled(edgeFlag);

        int shadowLeft = a.getResourceId(3, R.drawable.a05);
        int shadowRight = a.getResourceId(4, R.drawable.a06);
        int shadowBottom = a.getResourceId(2, R.drawable.a04);
        // Each call fills the shadow slot whose bit the flag carries, so all three slots are set
        // before any drag can read them.
        setShadow(shadowLeft, 1);
        setShadow(shadowRight, 2);
        setShadow(shadowBottom, 8);
        a.recycle();

        final float minVel = getResources().getDisplayMetrics().density * 400;
        minFlingVelocity = (int) minVel;

        // The maximum is twice the minimum, so at density 2 velocities are limited to the range
        // 800 to 1600.
        dragHelper.setMinVelocity(minVel);
        dragHelper.setMaxVelocity(minVel * 2f);
    }

    public void setShadow(int resId, int edgeFlag) {
        setShadow(getResources().getDrawable(resId), edgeFlag);
    }

    /**
     * Changing the mask affects the next capture, the axes that can be dragged and the shadows
     * drawn; the edge size is recomputed because mode 1 depends on the current size.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edgeTrackingEnabled = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeTrackingEnabled);
        updateEdgeSize();
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    public void setScrollThreshold(float threshold) {
        // The bounds themselves are rejected, so 0 and 1.0 both throw.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        scrollThreshold = threshold;
    }

    public void setEnableGesture(boolean enable) {
        // Read on each touch hook call, so the change applies from the next event.
        gestureEnabled = enable;
    }

    /**
     * Only this child is positioned by onLayout and decorated by drawChild, and the drag callbacks
     * read its width and height.
     */
    public void setContentView(View view) {
        addView(view);
        contentView = view;
    }

    /**
     * Turns the drag helper's events into this layout's state: the tracked edges, the content
     * offset and the swipe progress, which it also reports to the listeners.
     */
    private class DragCallback extends SwipeDragHelper.Callback {
        private boolean edgeTouched;

        /**
         * Listeners hear onEdgeTouched as soon as the pointer is on an enabled edge, even if the
         * direction test below then refuses the capture.
         */
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            boolean ret = dragHelper.isEdgeTouched(edgeTrackingEnabled, pointerId);
            if (ret) {
                trackingEdges = edgeTrackingEnabled;
                if (swipeListeners != null && !swipeListeners.isEmpty()) {
                    for (SwipeListener listener : swipeListeners) {
                        listener.onEdgeTouched(trackingEdges);
                    }
                }
                edgeTouched = true;
            }

            boolean directionCheck;
            // Left or right masks refuse capture when the slop check with direction 2 passes, top
            // or bottom masks test direction 1, mask 11 skips the test, and any other mask never
            // captures.
            if (edgeTrackingEnabled == 1 || edgeTrackingEnabled == 2) {
                directionCheck = !dragHelper.checkTouchSlop(2, pointerId);
            } else if (edgeTrackingEnabled == 8 || edgeTrackingEnabled == 4) {
                directionCheck = !dragHelper.checkTouchSlop(1, pointerId);
            } else if (edgeTrackingEnabled == 11) {
                directionCheck = true;
            } else {
                directionCheck = false;
            }

            return ret & directionCheck;
        }

        /**
         * A nonzero range makes an axis draggable; mask 11 gives a horizontal range of 3 and a
         * vertical range of 8.
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            return edgeTrackingEnabled & (1 | 2);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return edgeTrackingEnabled & (4 | 8);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx, int dy) {
            int ret;
            if ((trackingEdges & 1) != 0) {
                ret = Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((trackingEdges & 2) != 0) {
                ret = Math.min(0, Math.max(left, -child.getWidth()));
            } else {
                ret = 0;
            }
            return ret;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dx, int dy) {
            int ret;
            if ((trackingEdges & 8) != 0) {
                ret = Math.min(0, Math.max(top, -child.getHeight()));
            } else if ((trackingEdges & 4) != 0) {
                if (Math.abs(dx) > 10 && child.getTop() <= 0) {
                    ret = 0;
                } else {
                    ret = Math.min(Math.max(top, 0), child.getHeight());
                }
            } else {
                ret = 0;
            }
            return ret;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onScrollStateChange(state, swipeProgress);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if ((trackingEdges & 1) != 0) {
                swipeProgress = Math.abs((float) left / (contentView.getWidth() + leftShadow.getIntrinsicWidth()));
            } else if ((trackingEdges & 2) != 0) {
                swipeProgress = Math.abs((float) left / (contentView.getWidth() + rightShadow.getIntrinsicWidth()));
            }
            else if ((trackingEdges & 8) != 0) {
                swipeProgress = Math.abs((float) top / (contentView.getHeight() + bottomShadow.getIntrinsicHeight()));
            } else if ((trackingEdges & 4) != 0) {
                swipeProgress = Math.abs((float) top / (contentView.getHeight()));
            }
            contentLeft = left;
            contentTop = top;
            invalidate();

            if (swipeProgress < scrollThreshold && !edgeTouched) {
                edgeTouched = true;
            }

            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onScrollStateChange(dragHelper.getViewDragState(), swipeProgress);
                }
            }

            // This fires on each position change at or beyond 1, not only once; settling to the
            // close target of 1080 + 30 + 10 gives about 1.009, which triggers it.
            if (swipeProgress >= 1 && swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    if (listener instanceof FullSwipeListener) {
                        ((FullSwipeListener) listener).onFullSwipe();
                    }
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int childWidth = releasedChild.getWidth();
            int childHeight = releasedChild.getHeight();

            int top = 0;
            int left = 0;
            if ((trackingEdges & 1) != 0) {
                boolean isFling = Math.abs(xvel) > minFlingVelocity;
                // Any rightward release velocity closes a left-edge drag; with zero velocity only
                // progress beyond the threshold closes it, and a leftward release always returns
                // the content to 0.
                if (xvel > 0 || xvel == 0 && (isFling || swipeProgress > scrollThreshold)) {
                    // close
                    left = childWidth + leftShadow.getIntrinsicWidth() + 10;
                }
            } else if ((trackingEdges & 2) != 0) {
                boolean isFling = Math.abs(xvel) > minFlingVelocity;
                if (xvel < 0 || xvel == 0 && (isFling || swipeProgress > scrollThreshold)) {
                    // close
                    left = -(childWidth + rightShadow.getIntrinsicWidth() + 10);
                }
            } else if ((trackingEdges & 8) != 0) {
                boolean isFling = Math.abs(xvel) > minFlingVelocity;
                if (yvel < 0 || yvel == 0 && (isFling || swipeProgress > scrollThreshold)) {
                    // close
                    top = -(childHeight + bottomShadow.getIntrinsicHeight() + 10);
                }
            } else if ((trackingEdges & 4) != 0) {
                // A top-edge drag closes when released moving downward faster than
                // minFlingVelocity while below its start, or when progress is past the threshold.
                boolean isFling = releasedChild.getTop() > 0 && yvel > minFlingVelocity;
                if (isFling || swipeProgress > scrollThreshold) {
                    // close
                    top = childHeight + 10;
                }
            }
            dragHelper.settleCapturedViewAt(left, top);
            // This invalidation starts the computeScroll loop that drives the settle animation.
            invalidate();

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!gestureEnabled) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!gestureEnabled) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is treated as not intercepting, so the
        // event continues to the children.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException ignore) {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(dispatchTouchEventListener != null) {
            dispatchTouchEventListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        // The edge size is refreshed here because mode 1 needs the real width and height, which
        // are 0 during construction.
        updateEdgeSize();
        if(contentView != null) {
            // Only the content view is laid out, at its current drag offset rather than at the
            // layout's origin.
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // 0 is the idle drag state
        if (scrimOpacity > 0 && drawContent && dragHelper.getViewDragState() != 0) {
            drawShadow(canvas, child);
            drawScrim(canvas, child);
        }
        return ret;
    }

    private void drawScrim(Canvas canvas, View child) {
        // The colour's own alpha is scaled by opacity: 0x99 is 153, and at opacity 0.5 this gives
        // 76, recombined with the original RGB.
        final int baseAlpha = (scrimColor & 0xff000000) >>> 24;
        final int alpha = (int) (baseAlpha * scrimOpacity);
        final int color = alpha << 24 | (scrimColor & 0xffffff);

        // The clip limits the tint to the strip the content has uncovered, for example 0 to the
        // content's left edge during a left drag.
        if ((trackingEdges & 1) != 0) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        } else if ((trackingEdges & 2) != 0) {
            canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
        } else if ((trackingEdges & 8) != 0) {
            canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
        } else if ((trackingEdges & 4) != 0) {
            canvas.clipRect(child.getLeft(), 0, getRight(), child.getTop());
        }
        canvas.drawColor(color);
    }

    private void drawShadow(Canvas canvas, View child) {
        // The shadows are drawn from edgeTrackingEnabled rather than trackingEdges, so with mask
        // 11 the left, right and bottom shadows are all drawn.
        final Rect childRect = hitRect;
        child.getHitRect(childRect);
        if ((edgeTrackingEnabled & 1) != 0) {
            leftShadow.setBounds(childRect.left - leftShadow.getIntrinsicWidth(), childRect.top, childRect.left, childRect.bottom);
            leftShadow.setAlpha((int) (0xff * scrimOpacity));
            leftShadow.draw(canvas);
        }

        if ((edgeTrackingEnabled & 2) != 0) {
            rightShadow.setBounds(childRect.right, childRect.top, childRect.right + rightShadow.getIntrinsicWidth(), childRect.bottom);
            rightShadow.setAlpha((int) (0xff * scrimOpacity));
            rightShadow.draw(canvas);
        }

        if ((edgeTrackingEnabled & 8) != 0) {
            bottomShadow.setBounds(childRect.left, childRect.bottom, childRect.right, childRect.bottom + bottomShadow.getIntrinsicHeight());
            bottomShadow.setAlpha((int) (0xff * scrimOpacity));
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        // Opacity is refreshed on every frame; while continueSettling returns true, another frame
        // is posted, so the settle and the fade advance together.
        scrimOpacity = 1 - swipeProgress;
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The first matching bit wins, so a combined flag fills only one slot, and a flag of 4 or 0
     * stores nothing yet still invalidates.
     */
    public void setShadow(Drawable shadow, int edgeFlag) {
        if ((edgeFlag & 1) != 0) {
            leftShadow = shadow;
        } else if ((edgeFlag & 2) != 0) {
            rightShadow = shadow;
        } else if ((edgeFlag & 8) != 0) {
            bottomShadow = shadow;
        }
        invalidate();
    }

    /**
     * Duplicates are allowed, and listeners are notified in the order they were added.
     */
    public void addSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            swipeListeners = new ArrayList<>();
        }
        swipeListeners.add(listener);
    }

    public void setEdgeMode(int mode) {
        this.edgeMode = mode;
        updateEdgeSize();
    }

    private void updateEdgeSize() {
        // Mode 1 makes the whole view act as the drag edge
        if (edgeMode == 1) {
            dragHelper.setEdgeSize(Math.max(getWidth(), getHeight()));
        } else {
            dragHelper.setEdgeSize(dragHelper.getDefaultEdgeSize());
        }
    }

    /**
     * Replaces any previous listener; null stops the callbacks.
     */
    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.dispatchTouchEventListener = listener;
    }

    public interface OnDispatchTouchEventListener {
        void onDispatchTouchEvent(MotionEvent ev);
    }

    public interface SwipeListener {
        /**
         * Invoke when edge touched
         *
         * @param edgeFlag edge flag
         */
        void onEdgeTouched(int edgeFlag);

        /**
         * Invoke when scroll state change
         *
         * @param state          drag state of the drag helper
         * @param scrollPercent scroll percent of this view
         */
        void onScrollStateChange(int state, float scrollPercent);
    }

    /**
     * Only listeners implementing this interface receive onFullSwipe from onViewPositionChanged.
     */
    public interface FullSwipeListener extends SwipeListener {

        /**
         * Invoke when swipe fully.
         */
        void onFullSwipe();
    }

    /**
     * Gives empty bodies for the two base callbacks, so a subclass needs to supply only
     * onFullSwipe.
     */
    public static abstract class SimpleSwipeListener implements FullSwipeListener {

        @Override
        public void onEdgeTouched(int edgeFlag) {

        }

        @Override
        public void onScrollStateChange(int state, float scrollPercent) {

        }
    }
}
