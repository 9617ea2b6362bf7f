/*
 * Keeps a view just below any AppBarLayout sibling. Each time the bar moves or resizes, the view
 * is shifted down to the bar's bottom edge.
 */
package com.music.player.gui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class OnBottomBehavior extends CoordinatorLayout.Behavior<View> {

    public OnBottomBehavior() {
        super();
    }

    public OnBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // getBottom is in parent coordinates, so a child laid out at top 0 lines up with the bar's
        // edge. For example, a bar bottom of 168px shifts the child 168px, and the child follows
        // the bar up as it collapses.
        child.setTranslationY(dependency.getBottom());
        return true;
    }
}
