/*
 * Builds FlowLayout instances directly, with plain Views of fixed size, and checks child positions
 * and the measured size after a manual measure and layout. The cases cover right-to-left
 * mirroring, padding inside a wrap-content size, a single child wider than the layout with one
 * line allowed, and an inherited direction. Config runs the tests with the platform Application
 * class instead of the app's own.
 */
package com.music.player.module.other.feedback;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import com.brarofen.feedback.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feedback form's flow layout: children in rows, mirrored when it lays out right to left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {

    /** Measures and lays out the layout 200 px wide, as tall as its rows. */
    private static void layOutAt200(FlowLayout layout) {
        // The width is fixed at exactly 200 and the height is left unspecified, so the height
        // comes from the rows.
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 200, layout.getMeasuredHeight());
    }

    @Test
    public void rightToLeftRowsStartAtTheLayoutsOwnRightEdge() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        View first = new View(layout.getContext());
        View second = new View(layout.getContext());
        layout.addView(first, new FlowLayout.LayoutParams(40, 20));
        layout.addView(second, new FlowLayout.LayoutParams(40, 20));
        // narrower than the screen
        layOutAt200(layout);
        // Mirrored rows fill from the right edge: the first child spans 200 - 40 = 160 to 200, and
        // the second sits left of it from 160 - 40 = 120.
        assertEquals(160, first.getLeft());
        assertEquals(200, first.getRight());
        assertEquals(120, second.getLeft());
    }

    @Test
    public void wrapContentSizeIncludesThePadding() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setPadding(10, 10, 10, 10);
        View first = new View(layout.getContext());
        View second = new View(layout.getContext());
        layout.addView(first, new FlowLayout.LayoutParams(40, 20));
        layout.addView(second, new FlowLayout.LayoutParams(40, 20));
        // AT_MOST lets the layout be narrower than 200. The content is 40 + 40 = 80 wide plus 10
        // of padding on each side, giving 100. One row of 20 plus top and bottom padding gives 40,
        // and the second child ends at 10 + 40 + 40 = 90.
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // the second child ends at 90, so the layout reaches 100 with the right padding
        assertEquals(90, second.getRight());
        assertEquals(100, layout.getMeasuredWidth());
        assertEquals(40, layout.getMeasuredHeight());
    }

    @Test
    public void aFirstChildWiderThanTheLayoutShowsOnItsOnlyLine() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        // Only one line is allowed, and the child's 250 is wider than the layout's 200.
        layout.setMaxLines(1);
        View wide = new View(layout.getContext());
        layout.addView(wide, new FlowLayout.LayoutParams(250, 20));
        layOutAt200(layout);
        // The over-wide child is still placed at the origin rather than pushed off, and the height
        // is that single row of 20.
        assertEquals(0, wide.getLeft());
        assertEquals(0, wide.getTop());
        assertEquals(20, layout.getMeasuredHeight());
    }

    @Test
    public void anInheritedLeftToRightDirectionKeepsRowsAtTheLeftEdge() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        // The layout has no parent here, so the inherited direction resolves to the default, left
        // to right.
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
        View first = new View(layout.getContext());
        layout.addView(first, new FlowLayout.LayoutParams(40, 20));
        layOutAt200(layout);
        assertEquals(0, first.getLeft());
        assertEquals(40, first.getRight());
    }
}
