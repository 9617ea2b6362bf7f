/*
 * Draws a rounded rectangle behind the text of a text view, either as an outline or filled, and
 * then draws the text on top. Color, stroke width and corner radius come from styled attributes,
 * which every constructor reads through initAttributes. An unset radius becomes half the measured
 * height on the first draw, which gives a pill shape. setColor repaints with a new color at any
 * time.
 */
package com.brarofen.feedback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.brarofen.feedback.R;

public class CircleButton extends AppCompatTextView {

  private final RectF rect = new RectF();

  private Paint    paint;
  private int      strokeWidth;
  private int      roundRadius;

  private int      insetLeft   = 0;
  private int      insetTop    = 0;
  private int      insetRight  = 0;
  private int      insetBottom = 0;

  public CircleButton(Context context) {
    super(context, null);

    initAttributes(context, null, android.R.attr.textViewStyle);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    // Load attributes
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The defStyle passed in is used as the default style attribute, so the one-argument and
    // two-argument constructors fall back to the text view style.
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton, defStyle, 0);

    int color = a.getColor(R.styleable.CircleButton_color, 0);

    // A zero color, whether missing or transparent, leaves the paint's default color in place.
    if (color != 0) {
      paint.setColor(color);
    }

    strokeWidth = a.getDimensionPixelSize(R.styleable.CircleButton_stroke_width, 0);

    // -1 marks the radius as unset so that onDraw can derive it.
    roundRadius = a.getDimensionPixelSize(R.styleable.CircleButton_round_radius, -1);

    a.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final int height = getMeasuredHeight();
    final int width = getMeasuredWidth();

    // Default radius
    if (roundRadius < 0) {
      // The derived value is stored, so later draws keep half of the first measured height even if
      // the height changes.
      roundRadius = getRoundRadius();
    }

    if (strokeWidth > 0) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
    } else {
      paint.setStyle(Paint.Style.FILL);
    }

    // Each edge is pulled in by the stroke width plus its inset. For example, a 100x40 view with
    // stroke 2 gives the rect (2, 2, 98, 38).
    rect.set(strokeWidth + insetLeft, strokeWidth + insetTop, width - strokeWidth - insetRight, height
        - strokeWidth - insetBottom);

    canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    // The shape is drawn first so that the text lands above it.
    super.onDraw(canvas);
  }

  public void setColor(@ColorInt int color) {
    paint.setColor(color);
    postInvalidate();
  }

  public CircleButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    initAttributes(context, attrs, android.R.attr.textViewStyle);
  }

  public CircleButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs, defStyle);
  }

  protected int getRoundRadius() {
    return getMeasuredHeight() / 2;
  }

}
