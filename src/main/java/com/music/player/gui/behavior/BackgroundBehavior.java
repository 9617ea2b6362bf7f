/*
 * Makes a child view take the width and height of any AppBarLayout sibling. The coordinator calls
 * layoutDependsOn to find which siblings to watch. Whenever one of them moves or resizes, it calls
 * onDependentViewChanged, which copies that sibling's current size onto the child's layout params.
 */
package com.music.player.gui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BackgroundBehavior extends CoordinatorLayout.Behavior<View> {


    public BackgroundBehavior() {
        super();
    }

    /**
     * The coordinator needs this Context and AttributeSet constructor when the behavior is named
     * in a layout attribute rather than set in code.
     */
    public BackgroundBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        matchDependentSize(child, dependency);
        // Returning true tells the coordinator that the child's layout changed.
        return true;
    }

    private void matchDependentSize(View child, View dependency) {
        // The child must already have layout params, since they are changed in place. Before the
        // bar's first layout pass its size is 0, so the child is made 0 by 0.
        ViewGroup.LayoutParams params = child.getLayoutParams();

        params.height = dependency.getHeight();
        params.width = dependency.getWidth();
        child.setLayoutParams(params);
    }
}
