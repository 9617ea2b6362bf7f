/*
 * Holds public edge and margin ints; width is right minus left, and centerX adds half of that
 * width to left using integer division.
 */
package app.core;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    public int centerX() {
        // Left 10 and right 15 give width 5, 5 / 2 is 2, so the centre is 12.
        return left + width() / 2;
    }

    public int width() {
        return right - left;
    }
}
