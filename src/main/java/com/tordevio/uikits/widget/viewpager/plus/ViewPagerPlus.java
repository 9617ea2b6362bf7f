/*
 * Extends ViewPager to forward page events to one PageEventListener and to report, when a swipe
 * settles, which way the page offset was moving and whether touch input drove it. Touches record
 * their action codes in touchEventMap, and internalPageListener tracks offset direction in
 * onPageScrolled and marks a selection in onPageSelected. When the scroll state next changes and
 * the new state is idle, it fires onDirectionalScrollEnd and clears the touch record. The internal
 * listener is attached only by the two-argument constructor.
 */
package com.tordevio.uikits.widget.viewpager.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class ViewPagerPlus extends ViewPager {

    private PageEventListener pageListener;
    private boolean scrolling = false;
    private boolean movingRight = false;
    private boolean movingLeft = false;
    /**
     * Last nonzero offset seen; it is kept across gestures, so the first scroll of a new swipe is
     * compared with the end of the previous one.
     */
    private float previousOffset;
    private int currentPosition = 0;
    private boolean pageSelected = false;
    /**
     * Only the presence of a key matters: it marks that a given raw action code was seen since the
     * last directional end.
     */
    private HashMap<Integer, Boolean> touchEventMap;

    public ViewPagerPlus(Context context) {
        super(context, null);
    }

    private HashMap<Integer, Boolean> getTouchEventMap() {
        if (touchEventMap == null) {
            touchEventMap = new HashMap<>();
        }
        return touchEventMap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            getTouchEventMap().put(motionEvent.getAction(), true);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        currentPosition = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int position) {
        super.setCurrentItem(position);
        currentPosition = position;
    }

    @Override
    public void setCurrentItem(int position, boolean smooth) {
        super.setCurrentItem(position, smooth);
        currentPosition = position;
    }

    public ViewPagerPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPageListener();
    }

    OnPageChangeListener internalPageListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // With no listener the method returns here, so the flags below are not reset and the
            // touch record is not cleared.
            if (pageListener == null)
                return;

            pageListener.onPageScrollStateChanged(state);

            if (scrolling && pageSelected) {
                if (state == SCROLL_STATE_IDLE) {
                    // This counts as user-initiated only when both a move and an up were recorded,
                    // as in a finger drag; a programmatic smooth scroll records neither.
                    boolean isUserInitiated = getTouchEventMap().containsKey(MotionEvent.ACTION_UP) && getTouchEventMap().containsKey(MotionEvent.ACTION_MOVE);
                    // Direction 1: offset was decreasing, direction 2: offset was increasing
                    if (movingLeft)
                        pageListener.onDirectionalScrollEnd(1, isUserInitiated);
                    else if (movingRight)
                        pageListener.onDirectionalScrollEnd(2, isUserInitiated);
                    getTouchEventMap().clear();
                }
                // Both flags reset on the first state change after a selection, whatever that
                // state is, so the end callback fires only if that change is to idle.
                scrolling = false;
                pageSelected = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of 0 means the pager is resting on a page; skipping it keeps the last
            // direction from being overwritten just before idle.
            if (positionOffset == 0)
                return;

            // Example: previous 0.3 and now 0.5 gives movingRight, reported as direction 2;
            // previous 0.5 and now 0.3 gives movingLeft, reported as direction 1.
            if (previousOffset > positionOffset) {
                movingRight = false;
                movingLeft = true;
            } else if (previousOffset < positionOffset) {
                movingRight = true;
                movingLeft = false;
            } else if (previousOffset == positionOffset) {
                movingLeft = movingRight = false;
            }

            previousOffset = positionOffset;
            scrolling = true;

            if (pageListener != null)
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            if (pageListener != null)
                pageListener.onPageSelected(position);

            currentPosition = position;
            pageSelected = true;
        }
    };

    private void registerPageListener() {
        addOnPageChangeListener(internalPageListener);
    }

    public void setPageChangeListener(PageEventListener eventListener) {
        pageListener = eventListener;
    }

    public interface PageEventListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
        void onDirectionalScrollEnd(int direction, boolean isUserInitiated);
    }
}
