/*
 * Something drawable that is first prepared with bounds and a matrix, then drawn onto a canvas at
 * an alpha.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasDrawer extends Drawable2 {
    void prepare(RectF rectF, Matrix matrix, boolean overlapsBackground);
    void draw(Canvas canvas, Matrix matrix, int alpha);
}
