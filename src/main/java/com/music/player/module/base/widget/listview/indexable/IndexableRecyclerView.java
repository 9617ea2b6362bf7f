/*
 * Adds an optional fast-scroll thumb to a RecyclerView, drawn after the list and given first claim
 * on touches. A lazily created FastScroller tracks this view's size, adapter and theme.
 * onSizeChanged, setAdapter and applyTheme forward each change once it exists, and
 * setFastScrollEnabled creates it and brings it up to date. Fast scroll starts disabled on tablets
 * and enabled otherwise, and a fling on the list shows the thumb.
 */
package com.music.player.module.base.widget.listview.indexable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.core.DeviceUtils;
import app.core.FastScroller;
import app.core.ThemeAware;

public class IndexableRecyclerView extends RecyclerView implements ThemeAware {
    public static final String TAG = IndexableRecyclerView.class.getSimpleName();

    private boolean fastScrollEnabled;
    private int viewHeight;
    private int viewWidth;
    private FastScroller fastScroller;
    private GestureDetector gestureDetector;

    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.fastScrollEnabled = false;
        this.fastScroller = null;
        this.gestureDetector = null;
        // Runs last in the constructor, so a scroller created here gets sizes of 0 until
        // onSizeChanged supplies the real ones.
        setFastScrollEnabled(!DeviceUtils.isTablet(context));
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void applyTheme(@NotNull Resources.Theme theme) {
        if (fastScroller != null) {
            fastScroller.applyTheme(theme);
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (isFastScrollEnabled() && fastScroller != null) {
            // Drawn after super.draw so the thumb sits above the list items.
            fastScroller.drawFastScroller(canvas);
        }
    }

    public boolean isFastScrollEnabled() {
        return this.fastScrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isFastScrollEnabled() && fastScroller != null && fastScroller.isVisible()) {
            // Intercepting a touch on the visible thumb sends the rest of the gesture to
            // onTouchEvent, so the list does not scroll with it.
            if (fastScroller.isInBounds(ev.getX(), ev.getY())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        if (this.fastScroller != null) {
            this.fastScroller.updateBounds(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // An event the scroller consumes never reaches the gesture detector or RecyclerView's own
        // scrolling.
        if (isFastScrollEnabled() && fastScroller != null && fastScroller.handleTouch(e)) {
            return true;
        }
        // Built on the first touch; the listener reads the enabled flag at fling time, so later
        // toggles still apply.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (isFastScrollEnabled() && fastScroller != null) {
                        fastScroller.show();
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }

        // The detector only watches for flings; its result is ignored and RecyclerView still
        // performs the fling itself.
        this.gestureDetector.onTouchEvent(e);

        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (this.fastScroller != null) {
            this.fastScroller.setAdapter(adapter);
        }
    }

    public void setFastScrollEnabled(boolean enabled) {
        this.fastScrollEnabled = enabled;
        if (enabled) {
            if (this.fastScroller == null) {
                this.fastScroller = new FastScroller(getContext(), this);
                if (getAdapter() != null) {
                    this.fastScroller.setAdapter(getAdapter());
                }
            }
            this.fastScroller.updateBounds(this.viewWidth, this.viewHeight);
        } else if (this.fastScroller != null) {
            // Disabling keeps the scroller object and lets it fade; draw and touch handling skip
            // it while the flag is false.
            this.fastScroller.resumeFade();
        }
    }
}
