package app.core;

/**
 * Read-only accessors for edges, size and depth, with no setters.
 */
public interface Bounds3 {
    int getBottom();

    int getDepth();

    int getHeight();

    int getLeft();

    int getRight();

    int getTop();

    int getWidth();
}
