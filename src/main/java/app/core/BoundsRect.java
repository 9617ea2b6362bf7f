/*
 * Immutable rectangle with an index, given as an origin and a size but stored as its four edges;
 * for example left 10 and width 30 give right 40.
 */
package app.core;

import com.google.android.gms.common.util.VisibleForTesting;

@javax.annotation.ParametersAreNonnullByDefault
public final class BoundsRect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final int index;

    @VisibleForTesting
    public BoundsRect(float left, float top, float width, float height, int index) {
        this.left = left;
        this.top = top;
        // Width and height are not checked, so a negative size leaves right less than left or
        // bottom less than top.
        this.right = left + width;
        this.bottom = top + height;
        this.index = index;
    }

    final float getBottom() {
        return this.bottom;
    }

    final float getLeft() {
        return this.left;
    }

    final float getRight() {
        return this.right;
    }

    final float getTop() {
        return this.top;
    }

    final int getIndex() {
        return this.index;
    }
}
