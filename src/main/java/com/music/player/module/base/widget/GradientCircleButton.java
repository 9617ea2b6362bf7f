/*
 * Draws a circular button: a gradient-filled disc with centered white text, plus a thinner
 * gradient ring outside it while pressed or selected. onMeasure derives the diameter from the
 * smaller measured side and rebuilds the gradient, which onDraw and setGradientColor share. Touch
 * down or move turns the ring on, and up or cancel sets it back to the selection state, so a
 * selected button keeps its ring after release.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GradientCircleButton extends FrameLayout {
  private int startColor = Color.GREEN, endColor = Color.BLUE;
  private boolean selectedState = false, pressedState = false;
  private LinearGradient gradient;
  private Paint strokePaint, fillPaint;
  private TextView textView;
  /**
   * Sizes cached from the last measure; starting at -1 makes the first measure always rebuild the
   * gradient and the text layout.
   */
  private int lastWidth = -1, lastHeight = -1, diameter = -1;

  private Context context;

  public GradientCircleButton(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  private void initViews() {
    // A FrameLayout skips its own onDraw by default, so without this the circles would never be
    // painted.
    setWillNotDraw(false);
    setClickable(true);

    textView = new TextView(context);
    textView.setTextColor(Color.WHITE);
    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.MATCH_PARENT));
    textView.setGravity(Gravity.CENTER);
    textView.setMaxLines(2);

    addView(textView);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float centerX = diameter / 2f;
    float centerY = diameter / 2f;
    // For a diameter of 200 the disc radius is 80 and the ring stroke is 5 wide, centered at
    // radius 95, so the ring spans 92.5 to 97.5 with a gap around the disc.
    float circleRadius = ((diameter * 8f) / 10f) / 2;
    float strokeWidth = (diameter / 20f) / 2;
    float strokeRadius = (diameter / 2f) - strokeWidth;

    if (pressedState) {
      strokePaint.setShader(gradient);
      strokePaint.setStrokeWidth(strokeWidth);
      canvas.drawCircle(centerX, centerY, strokeRadius, strokePaint);
    }

    fillPaint.setShader(gradient);
    canvas.drawCircle(centerX, centerY, circleRadius, fillPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int currentWidth = getMeasuredWidth();
    int currentHeight = getMeasuredHeight();

    if (currentWidth != lastWidth || currentHeight != lastHeight) {
      lastWidth = currentWidth;
      lastHeight = currentHeight;
      // The smaller side keeps the circle inside the view; a 300 by 200 view gets a diameter of
      // 200, drawn from the top-left corner.
      diameter = Math.min(currentHeight, currentWidth);

      // The gradient runs diagonally across the diameter square, and CLAMP repeats the end colors
      // beyond it.
      gradient = new LinearGradient(0f, 0f, diameter, diameter, startColor, endColor, Shader.TileMode.CLAMP);

      LayoutParams layoutParams = new LayoutParams(diameter, diameter);
      textView.setLayoutParams(layoutParams);
      // Text size scales with the diameter in the default sp unit, so a diameter of 160 gives 10.
      textView.setTextSize(diameter / 16f);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int eventAction = event.getAction();
    switch (eventAction) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE: {
        // Only the first DOWN or MOVE of a press changes state, so later MOVE events cause no
        // redraw.
        if (!pressedState) {
          pressedState = true;
          postInvalidate();
        }

        break;
      }

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // Release restores the look of the current selection rather than always clearing the ring.
        if (pressedState != selectedState) {
          pressedState = selectedState;
          postInvalidate();
        }

        break;
      }

      default:
        return super.onTouchEvent(event);
    }

    // The parent handling still runs for the handled actions, which keeps normal click dispatch.
    return super.onTouchEvent(event);
  }

  public GradientCircleButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    initViews();
  }

  public void setGradientColor(int startColor, int endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
    // Uses the diameter from the last measure; onMeasure rebuilds the gradient with these stored
    // colors once the size changes.
    gradient = new LinearGradient(0f, 0f, diameter, diameter, startColor, endColor, Shader.TileMode.CLAMP);
    postInvalidate();
  }

  public void setText(String text) {
    textView.setText(text);
  }

  @Override
  public void setSelected(boolean selected) {
    if (selectedState != selected) {
      selectedState = selected;
      // Pressed follows the selection, so onDraw shows the ring while the button is selected.
      pressedState = selected;
      postInvalidate();
    }
  }
}
