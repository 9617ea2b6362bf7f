/*
 * Sizes a FrameLayout so it keeps the ratioWidth:ratioHeight shape within the parent's measure
 * constraints, then hands FrameLayout exact specs so children are laid out inside that box.
 * setAspectRatio stores a new ratio and requests layout only when the shape really changes.
 */
package com.alvatix.exoplayer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout which resizes itself to match a specified aspect ratio.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {

  private int ratioWidth = 1;
  private int ratioHeight = 1;

  public FixedAspectRatioFrameLayout(Context context) {
    this(context, null);
  }

  public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int originWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int originHeightMode = MeasureSpec.getMode(heightMeasureSpec);
    // UNSPECIFIED counts as unbounded, so only the other dimension limits the result.
    int widthSize = originWidthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
        : MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = originHeightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
        :MeasureSpec.getSize(heightMeasureSpec);
    if (originHeightMode == MeasureSpec.EXACTLY
        && originWidthMode == MeasureSpec.EXACTLY) {
      // nothing
    } else if (originHeightMode == MeasureSpec.EXACTLY) {
      // Height is exact: width follows the ratio but is capped by the available width, and height
      // is then recomputed from it, so it can shrink; at 16:9 with height 900 and width 1000,
      // width stays 1000 and height becomes 562.
      int tempWidth = Math.min(widthSize, heightSize * ratioWidth / ratioHeight);
      int tempHeight = ratioHeight * tempWidth / ratioWidth;
      widthSize = tempWidth;
      heightSize = tempHeight;
    } else if (originWidthMode == MeasureSpec.EXACTLY) {
      int tempWidth = widthSize;
      // Width is exact and kept; height follows the ratio up to the available height, so 1080 wide
      // at 16:9 gives 607.
      int tempHeight = Math.min(heightSize, ratioHeight * tempWidth / ratioWidth);
      widthSize = tempWidth;
      heightSize = tempHeight;
    } else {
      // neither dimension is exact: fit the ratio into the available size
      if (widthSize > (long) heightSize * ratioWidth / ratioHeight) {
        widthSize = (int) ((long) heightSize * ratioWidth / ratioHeight);
      } else {
        heightSize = (int) ((long) widthSize * ratioHeight / ratioWidth);
      }
    }
    super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
  }

  /**
   * Sets the desired aspect ratio. The value is {@code width / height}.
   *
   * @param width the width
   * @param height the height
   */
  public void setAspectRatio(int width, int height) {
    // Cross-multiplying compares ratios, so setting 32:18 over 16:9 changes nothing.
    if (ratioWidth * height != ratioHeight * width) {
      this.ratioWidth = width;
      this.ratioHeight = height;
      requestLayout();
    }
  }

}
