package com.music.player.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A ImageView that has a maximum size of a square
 */
public class MaxSquareImageView extends AppCompatImageView {

  public MaxSquareImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaxSquareImageView(Context context) {
    this(context, null);
  }

  public MaxSquareImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Takes the smaller bounded spec size, so the view is always square; the drawable's size
    // is only consulted when neither dimension is bounded.
    int sw = MeasureSpec.getSize(widthMeasureSpec);
    int sh = MeasureSpec.getSize(heightMeasureSpec);
    boolean uw = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
    boolean uh = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
    if (uw && uh) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      sw = getMeasuredWidth();
      sh = getMeasuredHeight();
    } else if (uw) {
      sw = sh;
    } else if (uh) {
      sh = sw;
    }
    final int d = Math.min(sw, sh);
    setMeasuredDimension(d, d);
  }
}
