/*
 * Declares aspect-ratio, layout and scaling operations for implementations to supply.
 */
package app.core;

public interface FrameSizer {
    double getAspectRatio();

    void layout(int left, int top, int right, int bottom, int width, int height);

    double scale(int width, int height, double factor);
}
