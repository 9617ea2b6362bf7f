/*
 * Contract for drawing bitmaps with a settable color, shadow color and scale, either at a given
 * position and radius or onto a supplied Canvas.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.ColorInt;

public interface BitmapPainter {
    int getColor();

    float getScale();

    int getSize();

    void setBitmap(Bitmap bitmap);

    void setColor(@ColorInt int color);

    void setScale(float scale);

    void setShadowColor(@ColorInt int color);

    void drawBitmap(Bitmap bitmap, float x, float y, float radius);

    void drawOnCanvas(Canvas canvas, Bitmap bitmap);
}
