/*
 * Stops the app bar from collapsing, by drag or by nested scroll, when the list content already
 * fits on screen. The constructor registers a state listener that stores the bar's latest state in
 * scrollState. isScrollable compares the list's content height with the space the bar leaves
 * visible. The two overrides check these before handing control to the normal AppBarLayout
 * behavior.
 */
package com.music.player.gui.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class RecyclerViewScrollableBehavior extends AppBarLayout.Behavior {
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    /**
     * Stays null until the listener first reports a state.
     */
    private AppBarStateChangeListener.State scrollState;

    public RecyclerViewScrollableBehavior(AppBarLayout appBarLayout, RecyclerView recyclerView) {
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                scrollState = state;
            }
        });
    }

    private boolean isScrollable(RecyclerView recyclerView) {
        int screenHeight = recyclerView.getHeight();
        int controlsHeight = (appBarLayout != null) ? appBarLayout.getHeight() : 0;

        // Example: list height 1000, bar height 200 and content range 700 gives 700 > 800, which
        // is false. The list counts as not scrollable, so dragging will not collapse the bar.
        return recyclerView.computeVerticalScrollRange() > screenHeight - controlsHeight;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (isScrollable(recyclerView)) {
            return super.onTouchEvent(parent, child, ev);
        }

        // Returning false leaves the touch unconsumed, so the bar does not move.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // A nested scroll is still allowed while the bar is collapsed, even if the content is
        // short. Without this, a bar collapsed earlier could never be scrolled back open.
        if (isScrollable(recyclerView) || scrollState == AppBarStateChangeListener.State.COLLAPSED) {
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }

        return false;
    }

}
