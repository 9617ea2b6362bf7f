/*
 * A grid spacing decoration that splits the horizontal spacing between the columns of a
 * RecyclerView so that each gap between neighbouring items adds up to one spacing value. It can
 * optionally give full spacing at the outer edges, and it adds vertical spacing between rows. The
 * column is the adapter position modulo spanCount, so each item is treated as filling one span.
 * reversed mirrors the left and right offsets.
 */
package com.music.player.module.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int verticalSpacing;
    private int spanCount;
    private boolean includeHorizontalEdge;
    private boolean includeVerticalEdge;
    private boolean reversed;//视觉上的方向反转

    /**
     * Uses the same value for horizontal and vertical spacing.
     */
    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeVerticalEdge, boolean reversed) {
        this(spanCount, spacing, spacing, includeEdge, includeVerticalEdge, reversed);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeHorizontalEdge) {
            if (reversed) {
                // With edges, spanCount 3 and spacing 30, the left/right offsets are 30/10, 20/20
                // and 10/30. The outer edges are 30, and each inner gap is 10+20 = 30.
                outRect.left = spacing * (column + 1) / spanCount;
                outRect.right = spacing - spacing * column / spanCount;
            } else {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            }

            if (includeVerticalEdge) {
                // The first row also gets top spacing and every item gets bottom spacing, so the
                // rows are evenly spaced with outer edges included.
                if (position < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            }
        } else {
            if (reversed) {
                outRect.left = spacing - spacing * (column + 1) / spanCount;
                outRect.right = spacing * column / spanCount;
            } else {
                // Without edges, spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0: the outer
                // edges are 0 and each inner gap is 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            // Only rows after the first get top spacing, so nothing is added above the first row
            // or below the last.
            if (includeVerticalEdge && position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

    public SpacesItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeHorizontalEdge, boolean includeVerticalEdge, boolean reversed) {
        this.spanCount = spanCount;
        this.spacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeHorizontalEdge = includeHorizontalEdge;
        this.includeVerticalEdge = includeVerticalEdge;
        this.reversed = reversed;
    }
}
