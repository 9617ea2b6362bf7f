package com.brarofen.feedback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.feedback.R;

/**
 * Layout that arranges its children in lines, horizontally or vertically, and starts a
 * new line when a child does not fit in the available size or asks for a new line.
 */
public class FlowLayout extends ViewGroup {

  /**
   * Only 0 means horizontal; every other orientation value flows vertically.
   */
  private static final int HORIZONTAL = 0;

  /**
   * Per-child layout information associated with FlowLayout.
   */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    /**
     * -1 is the unset marker, so a per-child spacing of exactly -1 px reads as unset and falls
     * back to the layout spacing.
     */
    private static int unsetSpacing = -1;

    /**
     * The horizontal spacing after this child, or {@link #unsetSpacing} to use the
     * layout's spacing.
     */
    private int horizontalSpacing;
    /**
     * The vertical spacing after this child, or {@link #unsetSpacing} to use the
     * layout's spacing.
     */
    private int verticalSpacing;
    /**
     * True if a new line begins on this child, false otherwise.
     */
    private boolean newLine;
    /**
     * The start position in pixel on the x-axis.  Calculated during the child measurement and used
     * later for layout.
     */
    private int x;
    /**
     * The start position in pixel on the y-axis.  Calculated during the child measurement and used
     * later for layout.
     */
    private int y;

    {
      // Every constructor starts with both spacings unset and no forced new line; the copy
      // constructors keep it that way.
      horizontalSpacing = verticalSpacing = unsetSpacing;
      newLine = false;
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      readAttributes(c, attrs);
    }

    private void readAttributes(Context c, AttributeSet attrs) {
      final TypedArray a =
                         c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);

      try {
        horizontalSpacing =
            a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing,
                unsetSpacing);
        verticalSpacing =
            a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing,
                unsetSpacing);
        newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
      } finally {
        a.recycle();
      }
    }

    /**
     * Sets the start position of this child.
     */
    public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams p) {
      super(p);
    }

    public boolean hasHorizontalSpacing() {
      return horizontalSpacing != unsetSpacing;
    }

    public boolean hasVerticalSpacing() {
      return verticalSpacing != unsetSpacing;
    }
  }

  /**
   * Default horizontal spacing between cells, used for children that set none of their own.
   */
  private int horizontalSpacing = 0;
  /**
   * Default vertical spacing between cells, used for children that set none of their own.
   */
  private int verticalSpacing   = 0;
  /**
   * The orientation determines which way this FlowLayout flows its children.  If set to
   * {@link #HORIZONTAL}, layout starts in the upper left and proceeds horizontally
   * (increasing X), wrapping to a new row below (increasing Y) when running out of space.
   * Any other value proceeds from top to bottom (increasing Y), wrapping to a new column
   * to the right (increasing X).  Default is horizontal.
   */
  private int orientation       = 0;
  /**
   * The max number of lines allowed in this FlowLayout.  A child that would start a line
   * beyond it is placed out of sight.  Default is 0, no max line.
   */
  private int maxLines          = 0;

  private boolean debugDraw     = false;

  private int     layoutDirection = 0;

  public FlowLayout(Context context) {
    super(context);

    readAttributes(context, null);
  }

  /**
   * Creates the paint needed for the debug drawing and sets the proper anti-alias and color.
   */
  private Paint createDebugPaint(int color) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStrokeWidth(2.0f);

    return paint;
  }

  /**
   * Draws the spacing of the child, if any and the new line indicator.
   */
  private void drawDebugLines(Canvas canvas, View child) {
    if (!debugDraw) {
      return;
    }

    // Yellow arrows show a child's own spacing, green ones the layout default, and red ticks a
    // forced new line; arrow heads are 4 px.
    Paint perChildHorizontal = createDebugPaint(Color.YELLOW);
    Paint horizontal = createDebugPaint(Color.GREEN);
    Paint newLine = createDebugPaint(Color.RED);

    FlowLayout.LayoutParams flowLayoutParams = (LayoutParams) child.getLayoutParams();

    // Horizontal lines
    if (flowLayoutParams.horizontalSpacing > 0) {
      float start = child.getRight();
      float y = child.getTop() + (child.getHeight() / 2.0f);

      // |-->
      canvas.drawLine(start, y, start + flowLayoutParams.horizontalSpacing, y, perChildHorizontal);
      canvas.drawLine(start + flowLayoutParams.horizontalSpacing - 4.0f,
          y - 4.0f,
          start + flowLayoutParams.horizontalSpacing,
          y,
          perChildHorizontal);
      canvas.drawLine(start + flowLayoutParams.horizontalSpacing - 4.0f,
          y + 4.0f,
          start + flowLayoutParams.horizontalSpacing,
          y,
          perChildHorizontal);
    } else if (horizontalSpacing > 0) {
      float start = child.getRight();
      float y = child.getTop() + (child.getHeight() / 2.0f);

      canvas.drawLine(start, y, start + horizontalSpacing, y, horizontal);
      canvas.drawLine(start + horizontalSpacing - 4.0f,
          y - 4.0f,
          start + horizontalSpacing,
          y,
          horizontal);
      canvas.drawLine(start + horizontalSpacing - 4.0f,
          y + 4.0f,
          start + horizontalSpacing,
          y,
          horizontal);
    }

    // Vertical lines
    if (flowLayoutParams.verticalSpacing > 0) {
      float x = child.getLeft() + (child.getWidth() / 2.0f);
      float start = child.getBottom();

      // |
      // v
      canvas.drawLine(x, start, x, start + flowLayoutParams.verticalSpacing, perChildHorizontal);
      canvas.drawLine(x - 4.0f,
          start + flowLayoutParams.verticalSpacing - 4.0f,
          x,
          start + flowLayoutParams.verticalSpacing,
          perChildHorizontal);
      canvas.drawLine(x + 4.0f,
          start + flowLayoutParams.verticalSpacing - 4.0f,
          x,
          start + flowLayoutParams.verticalSpacing,
          perChildHorizontal);
    } else if (verticalSpacing > 0) {
      float x = child.getLeft() + (child.getWidth() / 2.0f);
      float start = child.getBottom();

      canvas.drawLine(x, start, x, start + verticalSpacing, horizontal);
      canvas.drawLine(x - 4.0f, start + verticalSpacing - 4.0f, x, start + verticalSpacing,
          horizontal);
      canvas.drawLine(x + 4.0f, start + verticalSpacing - 4.0f, x, start + verticalSpacing,
          horizontal);
    }

    // New line
    if (flowLayoutParams.newLine) {
      if (orientation == HORIZONTAL) {
        float start = child.getLeft();
        float y = child.getTop() + (child.getHeight() / 2.0f);

        // A 12 px tick across the start of the child marks the forced new line.
        canvas.drawLine(start, y - 6.0f, start, y + 6.0f, newLine);
      } else {
        float x = child.getLeft() + (child.getWidth() / 2.0f);
        float start = child.getTop();

        canvas.drawLine(x - 6.0f, start, x + 6.0f, start, newLine);
      }
    }
  }

  private int getHorizontalSpacing(LayoutParams params) {
    // The per-child value wins whenever it is set, including 0.
    return params.hasHorizontalSpacing() ? params.horizontalSpacing : horizontalSpacing;
  }

  private int getVerticalSpacing(LayoutParams params) {
    return params.hasVerticalSpacing() ? params.verticalSpacing : verticalSpacing;
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    final TypedArray a =
                       context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

    try {
      horizontalSpacing =
          a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
      verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
      orientation = a.getInteger(R.styleable.FlowLayout_orientation, HORIZONTAL);
      maxLines = a.getInteger(R.styleable.FlowLayout_maxLines, 0);
      debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
      // RTL mirrors the children in onLayout.
      layoutDirection = a.getInteger(R.styleable.FlowLayout_layoutDirection, View.LAYOUT_DIRECTION_LTR);
    } finally {
      a.recycle();
    }
  }

  /**
   * @see android.view.View#dispatchSetPressed(boolean)
   */
  @Override
  protected void dispatchSetPressed(boolean pressed) {
    // Send pressed state to children.
    // Don't send a press to children that are clickable themselves.
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      // A release always reaches every child; a press reaches only children that are neither
      // clickable nor long-clickable, so clickable children keep their own pressed state.
      if (!pressed || !child.isClickable() && !child.isLongClickable()) {
        child.setPressed(pressed);
      }
    }
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean result = super.drawChild(canvas, child, drawingTime);
    drawDebugLines(canvas, child);
    return result;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Right-to-left mirrors the positions against this view's width; inherit and locale follow
    // the direction the view resolved.
    int width = right - left;
    int direction = layoutDirection > View.LAYOUT_DIRECTION_RTL ? getLayoutDirection() : layoutDirection;
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // x and y come from onMeasure, so a measure pass must precede layout.
      LayoutParams params = (LayoutParams) child.getLayoutParams();
      if (direction == View.LAYOUT_DIRECTION_LTR) {
        child.layout(params.x, params.y, params.x + child.getMeasuredWidth(),
            params.y + child.getMeasuredHeight());
      } else {
        child.layout(width - params.x - child.getMeasuredWidth(), params.y, width - params.x,
            params.y + child.getMeasuredHeight());
      }
    }
  }

  /**
   * Measures the children and gives each its start position.  A child starts a new line when
   * it asks for one or when it would pass the available size (unless that size is unspecified).
   * Once {@link #maxLines} is reached, a child that would start a new line is placed out of
   * sight instead.  The vertical orientation is handled the same way with the axes swapped.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Get the max size.
    int size = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
    int hSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
    int hMode = MeasureSpec.getMode(heightMeasureSpec);
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    // Defaults to the height, the along-line axis for vertical flow.
    int sizePrime = hSize;
    int modePrime = hMode;

    // The size and mode along the lines: width when horizontal, height when vertical.
    if (orientation == HORIZONTAL) {
      sizePrime = size;
      modePrime = mode;
    }

    int count = getChildCount();

    // Current child size along and across the line.
    int childWidth;
    int childHeight;

    // The max length of a line
    int maxRowStart = 0;

    // The start of the current line across the lines
    int lineY = 0;
    // The line count
    int lineCount = 1;
    // The line thickness including the spacing after it
    int lineHeight = 0;
    // The line thickness without the spacing
    int lineHeightNoPad = 0;

    // Current line length, including the spacing after the last child.
    int lineLength = 0;

    // Extent of the lines placed so far.
    int measuredHeight = 0;

    for (int i = 0; i < count; i = i + 1) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }

      // Measure the child view.
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      // EXACTLY becomes AT_MOST so children size to their content instead of filling the whole
      // layout.
      int mw = mode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : mode;
      int mh = hMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : hMode;
      int cmw = MeasureSpec.makeMeasureSpec(size, mw);
      int cmh = MeasureSpec.makeMeasureSpec(hSize, mh);
      int cw = lp.width;
      int ch = lp.height;
      // FILL_PARENT is measured like WRAP_CONTENT; any fixed size is passed on as EXACTLY.
      if (cw == ViewGroup.LayoutParams.FILL_PARENT || cw == ViewGroup.LayoutParams.WRAP_CONTENT) {
        cmw = MeasureSpec.makeMeasureSpec(size, mw);
      } else {
        cmw = MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY);
      }
      if (ch == ViewGroup.LayoutParams.FILL_PARENT || ch == ViewGroup.LayoutParams.WRAP_CONTENT) {
        cmh = MeasureSpec.makeMeasureSpec(hSize, mh);
      } else {
        cmh = MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY);
      }
      child.measure(cmw, cmh);

      // Increment view coordinates.
      int spacing = getHorizontalSpacing(lp);
      int spacingPrime = getVerticalSpacing(lp);

      // Get the measured size for the width and height.
      childWidth = child.getMeasuredWidth();
      childHeight = child.getMeasuredHeight();

      if (orientation != HORIZONTAL) {
        // Vertical: measure along the column.
        int temp = childHeight;
        // After the swap, width means length along the column and height means thickness across
        // it, so the rest of the loop serves both orientations.
        childHeight = childWidth;
        childWidth = temp;
        // Swap the spacing too.
        temp = spacing;
        spacing = spacingPrime;
        spacingPrime = temp;
      }

      // End of this child on the current line.
      int childEnd = lineLength + childWidth;
      // With 100 px available and 40 px children spaced 10, the second child ends at 90; the third
      // would end at 140, so it wraps and ends at 40.
      lineLength = childEnd + spacing;

      // The spacing after this child is left out of the fit test, so a child may end exactly at
      // the edge. UNSPECIFIED never wraps on size, while newLine always asks to wrap, except on a
      // child that already starts its line (the first one), which opens no empty line.
      boolean wrap = childEnd > childWidth
          && (lp.newLine || (modePrime != MeasureSpec.UNSPECIFIED && childEnd > sizePrime));
      if (wrap) {
        // lineCount starts at 1, so maxLines 2 allows one wrap; 0 means no limit.
        if (maxLines == 0 || lineCount < maxLines) {
          // Move down by the thickness of the previous line.
          lineY += lineHeight;
          // New line, so the child starts it.
          lineLength = childWidth + spacing;
          lineCount++;
          childEnd = childWidth;
          lineHeightNoPad = childHeight;
          lineHeight = childHeight + spacingPrime;
        } else {
          // Past the last allowed line: place the child out of sight.
          lp.setPosition(Integer.MAX_VALUE, Integer.MAX_VALUE);
          // Children placed out of sight add nothing to the measured size.
          continue;
        }
      }

      // Only concerned with the maximum within the row.
      lineHeight = Math.max(lineHeight, childHeight + spacingPrime);
      // lineHeight carries the spacing to the next line; the value without spacing sizes the last
      // line.
      lineHeightNoPad = Math.max(lineHeightNoPad, childHeight);

      int childX;
      int childY;
      if (orientation == HORIZONTAL) {
        // childEnd minus childWidth is where the child starts on its line.
        childX = getPaddingLeft() + childEnd - childWidth;
        childY = getPaddingTop() + lineY;
      } else {
        childX = getPaddingLeft() + lineY;
        childY = getPaddingTop() + childEnd - childWidth;
      }

      // Set the child's start position.
      lp.setPosition(childX, childY);

      // Line lengths leave out the spacing after the last child.
      maxRowStart = Math.max(maxRowStart, childEnd);
      // The spacing after the last line is not counted.
      measuredHeight = lineY + lineHeightNoPad;
    }

    // Set the measured dimensions.
    if (orientation == HORIZONTAL) {
      // The along-line extent becomes the width for horizontal flow and the height for vertical
      // flow; the padding is added on both axes.
      setMeasuredDimension(resolveSize(maxRowStart + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
          resolveSize(measuredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    } else {
      setMeasuredDimension(resolveSize(measuredHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
          resolveSize(maxRowStart + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }
  }

  @Override
  public void setLayoutDirection(int layoutDirection) {
    super.setLayoutDirection(layoutDirection);
    // Keeps the field read by onLayout in step with the view's direction.
    this.layoutDirection = layoutDirection;
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Any other params are replaced through generateLayoutParams(p), which carries no spacing and
    // no new-line flag.
    return p instanceof LayoutParams;
  }

  public void setMaxLines(int maxLines) {
    // Read only by onMeasure; 0 removes the limit.
    this.maxLines = maxLines;
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }
}
