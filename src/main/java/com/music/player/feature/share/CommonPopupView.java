/*
 * A bottom-sheet overlay that is added straight to the activity's decor view and slides its
 * content in and out by scrolling an inner container vertically, while a mask view fades with the
 * slide. Callers use create(activity), then setContentView, then show; the first onMeasure parks
 * the content off-screen and animates it to the expanded position. onInterceptTouchEvent decides
 * whether a vertical drag belongs to the sheet, and onTouchEvent then moves the container. On
 * release, settleScroll starts a Scroller animation that computeScroll advances frame by frame,
 * and the view is removed once it reaches the hidden position. In scroll terms, -maxScrollOffset
 * is expanded and -getMeasuredHeight() is fully hidden.
 */
package com.music.player.feature.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ViewUtils2;
import app.core.DeviceInfo2;

public class CommonPopupView extends FrameLayout{
    private static final String TAG = CommonPopupView.class.getSimpleName();

    /**
     * True once the current gesture has been claimed as a sheet drag. onTouchEvent also sets it on
     * every move, and it is cleared on release after the fling settles.
     */
    private boolean isDragging;
    private View maskView;
    private FrameLayout container;

    private DismissListener dismissListener;
    private ShowListener showListener;
    private View contentView;
    private boolean cancelable = true;
    /**
     * Applied as the content's bottom margin in onMeasure, but only when dragging is off or the
     * content fills the parent's height.
     */
    private int bottomMarginPx = getContext().getResources().getDimensionPixelOffset(R.dimen.c4);
    private Activity activity;
    private float lastX;
    private float lastY;
    /**
     * Static, so every instance shares the value recorded by the most recent create call.
     */
    private static int windowTop;
    private float downX;
    private float downY;
    /**
     * Cleared when a gesture turns out to be mostly horizontal, so the rest of that gesture is
     * never intercepted; it is reset on the next down.
     */
    private boolean canIntercept;
    private Scroller scroller = new Scroller(getContext(), decelerateInterpolator);
    private VelocityTracker velocityTracker;
    /**
     * Measured height minus content height, for example 2000 - 800 = 1200, so -1200 is the
     * expanded scroll position.
     */
    private int maxScrollOffset;
    private int maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    private int contentHeight;
    private boolean dragEnabled = true;

    private boolean isDismissing = false;
    /**
     * Gate for onTouchEvent: it is set only when interception claims a gesture, so touches that
     * the sheet never claimed fall through to the content.
     */
    private boolean isHandlingDrag;

    public CommonPopupView(Context context) {
        super(context);
        // Below API 14 the sheet never intercepts drags, and onMeasure always applies the bottom
        // margin.
        if (!DeviceInfo2.isSdkAtLeast(14)) {
            dragEnabled = false;
        }
    }

    public CommonPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!DeviceInfo2.isSdkAtLeast(14)) {
            dragEnabled = false;
        }
    }

    public CommonPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!DeviceInfo2.isSdkAtLeast(14)) {
            dragEnabled = false;
        }
    }

    private void addBottomPadding(View view, int height) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + height);
    }

    /**
     * The mask's alpha falls linearly from 1 at the expanded position to 0 when hidden. With a
     * height of 2000 and maxScrollOffset 1200, a scrollY of -1600 gives (1600 - 1200) / 800 = 0.5,
     * so the alpha is 0.5.
     */
    private void updateScrollAndAlpha(int scrollY) {
        container.scrollTo(0, scrollY);
        final float scrollRatio = (float) (-scrollY - maxScrollOffset) / (getMeasuredHeight() - maxScrollOffset);
        maskView.setAlpha(1 - scrollRatio);
    }

    /**
     * Velocity is in px/s, and negative means an upward fling. A fling of at least 100 px/s
     * decides the result outright. Otherwise a sheet pulled below the expanded position snaps back
     * within the first 20% of its travel and hides beyond that. With a height of 2000 and
     * maxScrollOffset 1200 the cut-off is -1360, so -1300 returns to -1200 and -1400 goes to
     * -2000.
     */
    private void settleScroll(int velocity) {

        if (velocity <= -100) {
            // Both arguments equal -maxScrollOffset as onMeasure computes it, so an upward fling
            // settles at the expanded position.
            smoothScrollTo(Math.max(contentHeight - getMeasuredHeight(), -maxScrollOffset), velocity);
        } else if (velocity >= 100) {
            smoothScrollTo(-getMeasuredHeight(), velocity);
        } else if (container.getScrollY() < -maxScrollOffset) {
            if (container.getScrollY() >= -(maxScrollOffset + 0.2f * (getMeasuredHeight() - maxScrollOffset))) {
                smoothScrollTo(-maxScrollOffset, velocity);
            } else {
                smoothScrollTo(-getMeasuredHeight(), velocity);
            }
        }

    }

    /**
     * The inflated layout's root must be a CommonPopupView. The activity is kept because show and
     * dismissView attach to and detach from its decor view.
     */
    public static CommonPopupView create(Activity activity) {
        CommonPopupView popupView = (CommonPopupView) ViewUtils2.inflateView(activity, R.layout.lz);
        popupView.activity = activity;
        final Rect rect = new Rect();
        // 当前应用可见区域
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        windowTop = rect.top;
        return popupView;
    }

    /**
     * Quintic ease-out, (t-1)^5 + 1: it maps 0 to 0 and 1 to 1, and at t = 0.5 it has already
     * covered 0.96875 of the distance.
     */
    private static final Interpolator decelerateInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            float t1 = t - 1.0f;
            return t1 * t1 * t1 * t1 * t1 + 1.0f;
        }
    };


    /**
     * Once a drag is claimed, this stops ancestors from taking the rest of the gesture.
     */
    private void requestDisallowIntercept(boolean intercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(intercept);
        }
    }


    /**
     * Duration is the time to cover the distance at the fling speed, multiplied by 4 and capped at
     * 600 ms. For example, 800 px at 10000 px/s gives round(0.08 * 1000) * 4 = 320 ms, while 800
     * px at 4000 px/s gives 800 ms and is capped to 600. Zero velocity always takes 600 ms.
     */
    private void smoothScrollTo(int finalY, int initialVelocity) {
        int deltaY = finalY - container.getScrollY();
        if (deltaY == 0) {
            return;
        }

        int duration = 600;
        if (initialVelocity != 0) {
            duration = Math.round(Math.abs(deltaY / (float) initialVelocity) * 1000) * 4;
        }

        duration = Math.min(duration, 600);
        scroller.startScroll(0, container.getScrollY(), 0, deltaY, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The view system calls this on each draw. Each call applies the Scroller's current position
     * and requests another frame; when idle at the fully hidden position, it triggers removal.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            updateScrollAndAlpha(scroller.getCurrY());
            // Keep on drawing until the animation has finished.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (container.getScrollY() == -getMeasuredHeight()) {
                dismissView();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is clickable, so this listener only receives taps that land outside the
        // content, and those dismiss the sheet when it is cancelable.
        container = (FrameLayout) findViewById(com.google.android.material.R.id.container);
        maskView = findViewById(R.id.dp);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        // listen back button event
        setFocusableInTouchMode(true);
        // The key listener below only receives the back key while this view holds focus.
        requestFocus();
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's down event is consumed and turned into a dismiss; the
                // matching up event returns false.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    try {
                        dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) return false;
        if (isDismissing) {
            return false;
        }
        // Touches above the top edge of the sheet's current position are never intercepted, so
        // they reach the container's outside-tap handling.
        if (ev.getY() < -container.getScrollY()) {
            return false;
        }

        if (isDragging) {
            return true;
        }

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_UP: // fall through
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                canIntercept = true;
                isHandlingDrag = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                final float x = ev.getX();
                lastX = downX = x;
                final float y = ev.getY();
                lastY = downY = y;
                canIntercept = true;
                isHandlingDrag = false;
                // A touch during a running animation stops it and takes over the drag at once,
                // with no slop check.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    isDragging = true;
                    isHandlingDrag = true;
                    requestDisallowIntercept(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canIntercept) {
                    return false;
                }
                if (isHandlingDrag) {
                    return true;
                }
                final float x1 = ev.getX();
                final float y1 = ev.getY();
                final float dy = y1 - lastY;
                final float deltaY = (y1 - downY);
                final float deltaX = x1 - downX;
                lastX = x1;
                lastY = y1;
                // Movements of less than 10 px from the down point are left to the children.
                if (Math.abs(deltaY) < 10) {
                    //禁止拦截微小拖拽事件
                    return false;
                }
                // If the horizontal travel is larger, this gesture is given up for good until the
                // next down.
                if (Math.abs(deltaY) < Math.abs(deltaX)) {
                    canIntercept = false;
                    isHandlingDrag = false;
                    return false;
                }
                // If a descendant under the finger can still scroll in the drag's direction, for
                // example a list that is not at its top, that descendant gets the drag.
                if (dy != 0 && canViewScroll(this, false, (int) dy, (int) x1, (int) y1)) {
                    return false;
                }
                isDragging = true;
                isHandlingDrag = true;
                requestDisallowIntercept(true);
                break;
        }
        // Every intercepted event is fed in, so the release velocity includes the movement from
        // before the drag was claimed.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return isDragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // setContentView must run before the first measure, because contentView is read here
        // without a null check.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (!dragEnabled) {
            layoutParams.bottomMargin = bottomMarginPx;
        } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.bottomMargin = bottomMarginPx;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 从不可见到可见状态，需要重新测量，重新动画滑出
        contentHeight = contentView.getMeasuredHeight();
        if (contentHeight == 0) {
            return;
        }
        maxScrollOffset = getMeasuredHeight() - contentHeight;
        // A scrollY of 0 only occurs before the first placement. Jumping to the hidden position
        // makes the expansion slide in from below.
        if (container.getScrollY() == 0) {
            updateScrollAndAlpha(-getMeasuredHeight());
        }
        // Each measure re-targets the expanded position unless a dismiss is in progress;
        // smoothScrollTo does nothing when already there.
        if (!isDismissing) {
            expandContent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only gestures that interception claimed are handled here.
        if (!isHandlingDrag) {
            return false;
        }
        if (isDismissing) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // The action is not masked, so multi-touch pointer actions fall to default and return
        // false.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                int deltaY = (int) (ev.getY() - lastY);
                // A positive deltaY means the finger moved down, which lowers scrollY and moves
                // the content down. Moving up is only allowed while the sheet is below its
                // expanded position, and the result is clamped there.
                if (deltaY > 0 || container.getScrollY() < (contentHeight - getMeasuredHeight())) {
                    int targetScrollY = container.getScrollY() - deltaY;
                    if (targetScrollY >= contentHeight - getMeasuredHeight()) {
                        updateScrollAndAlpha(contentHeight - getMeasuredHeight());
                    } else if (targetScrollY <= -getMeasuredHeight()) {
                        // Dragging the content fully off-screen removes the view at once, without
                        // a settle animation.
                        isDismissing = true;
                        dismissView();
                    } else {
                        updateScrollAndAlpha(targetScrollY);
                    }
                    lastX = ev.getX();
                    lastY = ev.getY();

                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastY = 0;
                boolean wasDragging = isDragging;
                if (isDragging) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is computed in px per second, capped at the platform's maximum
                    // fling velocity, and passed to settleScroll.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity();
                    settleScroll(initialVelocity);
                    isDragging = false;
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return wasDragging;
            default:
                return false;
        }
        return true;
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Focus is taken again on becoming visible, so the back key keeps working.
            requestFocus();
        }
    }

    /**
     * Existing FrameLayout params are reused; any other params type falls back to full width and
     * wrap-content height.
     */
    public void setContentView(View view) {
        FrameLayout.LayoutParams lp = null;
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        }
        setContentView(view, lp);
    }


    /**
     * Depth-first hit test that starts from the topmost child. It converts the point into each
     * child's coordinates by adding the parent's scroll and subtracting the child's left and top.
     * The root is passed with checkV false, so only its descendants are tested for
     * canScrollVertically in the -dy direction.
     */
    protected boolean canViewScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canViewScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

    /**
     * Removal is posted with a 50 ms delay, and the listener is notified after the view has left
     * the decor view.
     */
    private void dismissView() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(CommonPopupView.this);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        }, 50);
    }

    /**
     * Starts the slide-out animation; computeScroll removes the view when it reaches the hidden
     * position. isDismissing blocks touch handling and re-expansion in the meantime.
     */
    public void dismiss() {
        // play drag animation
        smoothScrollTo(-getMeasuredHeight(), 0);
        isDismissing = true;
    }

    private void expandContent() {
        smoothScrollTo(-maxScrollOffset, 0);
    }

    /**
     * The view is re-parented to the decor view, and the mask starts transparent until the
     * slide-in updates its alpha.
     */
    public void show() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(CommonPopupView.this);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        maskView.setAlpha(0);
        if (showListener != null) {
            showListener.onShow();
        }
        isDismissing = false;
    }


    public void setContentView(View view, FrameLayout.LayoutParams params) {
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // On API 21 and later, the bottom padding grows by the navigation bar height whenever that
        // height is positive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int navBarHeight = ViewUtils2.getNavigationBarHeight(activity);
            if (navBarHeight > 0) {
                addBottomPadding(view, navBarHeight);
            }
        }

        // Only one content view is kept: a previous one is removed before the new one is added.
        if (contentView != null) {
            container.removeView(contentView);
        }
        contentView = view;
        view.setBackgroundColor(getResources().getColor(com.android.crashx.R.color.pure_white));
        // A clickable content view consumes its own taps, so they never reach the container's
        // dismiss listener.
        view.setClickable(true);
        container.addView(view, params);
    }

    public void setDragEnable(boolean enable) {
        dragEnabled = enable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnShowListener(ShowListener listener) {
        this.showListener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ShowListener {
        void onShow();
    }
}
