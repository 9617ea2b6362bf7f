/*
 * Holds four int edges, left, top, right and bottom, which are fixed at construction and cannot
 * change.
 */
package app.core;

final class Bounds2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Bounds2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
