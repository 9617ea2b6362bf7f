/*
 * Draws a button entirely on a canvas: a rounded rectangle with centered text and a touch ripple,
 * plus a shrinking pill, filled circle, spinning arc and cross, picked by the state field in
 * onDraw. init reads the styled attributes, then initPaints builds every paint, resets state to
 * STATE_NORMAL and applies the enabled or disabled colors. onSizeChanged derives radius, the
 * rectangle's top and bottom and the arc box, which onDraw relies on. A touch down grows a ripple
 * to half the width; on release it grows on to the full width, and performClick runs only when
 * that second animation ends.
 */
package com.music.player.module.base.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.music.player.R;

public class LoadingButton extends View {

  /**
   * onDraw chooses what to paint by these values.
   */
  private static final int STATE_NORMAL = 0;
  private static final int STATE_BEGIN_ANIMATION = 1;
  private static final int STATE_FILL = 2;
  private static final int STATE_ANIMATING = 3;
  private static final int STATE_SUCCESS_END_ANIM = 4;
  private static final int STATE_FAILED_START_ANIM1 = 5;
  private static final int STATE_FAILED_START_ANIM2 = 6;

  private static final int TOTAL_DEGREES = 360;
  private int buttonColor, disabledColor, disabledTextColor, textColor;
  private int rippleColor;
  private float rippleAlpha;
  private int height;
  private int width;
  private boolean resetAfterFailed;
  private int rotation;
  private int startAngle;
  private int sweepAngle;
  private Paint buttonPaint;
  private Paint ripplePaint;
  private Paint strokePaint;
  private Paint textPaint;
  private Path crossPath;
  private Path crossPath1;
  private Path crossPath2;
  private Paint crossPaint;
  private Paint crossPaint2;
  private int radius;
  private AnimationEndListener animationListener;
  private Path arcPath;
  private float density;
  private float strokeWidth;
  private int state;
  /**
   * Horizontal inset of the rounded rectangle on each side; 0 draws the full width.
   */
  private int inset;
  /**
   * Amount subtracted from the disc radius in the fill state.
   */
  private int shrink;
  private String text = "";
  private float textWidth;
  private float textHeight;
  private float padding;
  private RectF bounds;
  private RectF arcBounds;
  private Matrix matrix = new Matrix();
  /**
   * Ripple center; both at 0 means no ripple is drawn.
   */
  float touchX;
  float touchY;
  float rippleRadius;

  public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public LoadingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public LoadingButton(Context context) {
    super(context);
    init(context, null);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Colors are swapped only in the normal state, leaving the paints of other states unchanged.
    if (state == STATE_NORMAL) {
      updateColors();
    }
  }

  private void updateColors() {
    if (isEnabled()) {
      buttonPaint.setColor(buttonColor);
      textPaint.setColor(textColor);
    } else {
      buttonPaint.setColor(disabledColor);
      textPaint.setColor(disabledTextColor);
    }
    invalidate();
  }

  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0);

      buttonColor = typedArray.getInt(0, Color.BLUE);
      disabledColor = typedArray.getColor(1, Color.LTGRAY);
      disabledTextColor = typedArray.getColor(5, Color.DKGRAY);
      // A missing attribute gives null, which is replaced by an empty string so measureText and
      // getTextBounds can run.
      text = typedArray.getString(4);
      if (text == null) {
        text = "";
      }

      textColor = typedArray.getColor(7, Color.WHITE);
      resetAfterFailed = typedArray.getBoolean(6, true);

      rippleColor = typedArray.getColor(3, Color.BLACK);
      rippleAlpha = typedArray.getFloat(2, 0.3f);
      typedArray.recycle();
    }

    initPaints();
  }

  private void initPaints() {
    state = STATE_NORMAL;

    inset = 0;
    shrink = 0;
    rotation = 0;
    startAngle = 0;

    density = getResources().getDisplayMetrics().density;
    strokeWidth = 2 * density;

    padding = 6 * density;

    buttonPaint = new Paint();
    // Software rendering so the shadow layer set on buttonPaint appears around the rounded
    // rectangle.
    setLayerType(View.LAYER_TYPE_SOFTWARE, buttonPaint);
    buttonPaint.setAntiAlias(true);
    buttonPaint.setColor(buttonColor);
    buttonPaint.setStyle(Paint.Style.FILL);
    setRestingShadow();

    ripplePaint = new Paint();
    ripplePaint.setAntiAlias(true);
    ripplePaint.setColor(rippleColor);
    ripplePaint.setAlpha((int) (rippleAlpha * 255));
    ripplePaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(buttonColor);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(2 * density);

    // Keeps a typeface set through setTypeface when setButtonColor rebuilds the paints.
    Typeface typeface = textPaint != null ? textPaint.getTypeface() : null;
    textPaint = new Paint();
    textPaint.setTypeface(typeface);
    textPaint.setAntiAlias(true);
    textPaint.setColor(textColor);
    // Sizes here are dp converted to pixels; at density 2 the text is 32 px, the stroke 4 px and
    // the padding 12 px.
    textPaint.setTextSize(16 * density);
    textPaint.setFakeBoldText(true);
    textWidth = textPaint.measureText(text);
    Rect rect = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), rect);
    textHeight = rect.height();

    crossPaint = new Paint();
    crossPaint.setAntiAlias(true);
    crossPaint.setColor(buttonColor);
    crossPaint.setStyle(Paint.Style.STROKE);
    crossPaint.setStrokeWidth(2 * density);

    crossPaint2 = new Paint();
    crossPaint2.setAntiAlias(true);
    crossPaint2.setColor(buttonColor);
    crossPaint2.setStyle(Paint.Style.STROKE);
    crossPaint2.setStrokeWidth(2 * density);

    arcPath = new Path();
    updateColors();
  }

  /**
   * EXACTLY uses the spec size, AT_MOST caps the desired size (176 against 150 gives 150), and
   * UNSPECIFIED keeps the desired size.
   */
  private int resolveDimension(int initialSize, int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    int dimension = initialSize;
    if (mode == MeasureSpec.EXACTLY) {
      dimension = size;
    } else if (mode == MeasureSpec.AT_MOST) {
      dimension = Math.min(initialSize, size);
    }
    return dimension;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    switch (state) {
      case STATE_NORMAL:
      case STATE_BEGIN_ANIMATION:
        // deg2 runs from 0 at inset 0 to 1 when inset reaches (width - height) / 2. With width
        // 176, height 112, radius 44 and stroke 4, inset 0 gives a corner radius of 4, while inset
        // 32 gives 44, a pill with fully rounded ends.
        float deg2 = (float) inset / (float) ((width / 2) - (height / 2));
        float stroke2 = radius - strokeWidth;
        float shrinkStroke2 = stroke2 * deg2;
        float shrinkRadius2 = strokeWidth + shrinkStroke2;
        bounds.left = inset;
        bounds.right = width - inset;
        canvas.drawRoundRect(bounds, shrinkRadius2, shrinkRadius2, buttonPaint);
        if (state == STATE_NORMAL) {
          canvas.drawText(text, (width - textWidth) / 2f,
              ((height - textHeight) / 2f) + (padding * 2f), textPaint);

          // The clip limits the ripple to the band between the top and bottom padding.
          if (touchX > 0 || touchY > 0) {
            canvas.clipRect(0, padding, width, height - padding);
            canvas.drawCircle(touchX, touchY, rippleRadius, ripplePaint);
          }
        }
        break;
      case STATE_FILL:
        // The outline stroke is 2 * density wide and centered at radius - density, so it covers
        // the ring just inside radius while the disc shrinks.
        canvas.drawCircle(width / 2, height / 2, radius - shrink, buttonPaint);
        canvas.drawCircle(width / 2, height / 2, radius - density, strokePaint);
        break;
      case STATE_ANIMATING:
        arcPath.reset();
        // Angles run clockwise from the right, so 270 is the top; with startAngle 90 the arc
        // starts at 315 and sweeps 270, leaving the gap centered at the top.
        arcPath.addArc(arcBounds, 270 + (startAngle / 2), TOTAL_DEGREES - startAngle);
        if (startAngle != 0) {
          matrix.setRotate(rotation, width / 2, height / 2);
          arcPath.transform(matrix);
          // Each draw advances the rotation by 10 degrees, so the spin speed follows how often the
          // view is redrawn.
          rotation += 10;
        }
        canvas.drawPath(arcPath, strokePaint);
        break;
      case STATE_SUCCESS_END_ANIM:
        arcPath.reset();
        arcPath.addArc(arcBounds, 270 + (startAngle / 2), sweepAngle);
        // A complete circle is drawn unrotated.
        if (sweepAngle != TOTAL_DEGREES) {
          matrix.setRotate(rotation, width / 2, height / 2);
          arcPath.transform(matrix);

          rotation += 10;
        }
        canvas.drawPath(arcPath, strokePaint);
        break;
      case STATE_FAILED_START_ANIM1:
        canvas.drawPath(crossPath, crossPaint);
        canvas.drawCircle(width / 2, height / 2, radius - density, strokePaint);
        break;
      case STATE_FAILED_START_ANIM2:
        canvas.drawPath(crossPath1, crossPaint);
        canvas.drawPath(crossPath2, crossPaint2);
        canvas.drawCircle(width / 2, height / 2, radius - density, strokePaint);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The default size is 88 by 56 dp, which is 176 by 112 px at density 2.
    int dimensionWidth = (int) (88 * density);
    int dimensionHeight = (int) (56 * density);
    int desiredWidth = resolveDimension(dimensionWidth, widthMeasureSpec);
    int desiredHeight = resolveDimension(dimensionHeight, heightMeasureSpec);

    setMeasuredDimension(desiredWidth, desiredHeight);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    width = w;
    height = h;
    // Half of the height left after both paddings, so height 112 with padding 12 gives 44.
    radius = (int) (height - 2 * padding) / 2;

    // Created on the first size change. Left and right are set on every draw; top, bottom and the
    // arc box follow every size change.
    if (bounds == null) {
      bounds = new RectF();
    }
    bounds.top = padding;
    bounds.bottom = height - padding;

    // A box 2 * radius wide, centered horizontally, and spanning the padded height, so the arc
    // fits the same band as the button.
    arcBounds =
        new RectF((width / 2) - radius, padding, (width / 2) + radius, height - padding);
  }

  public void setText(String s) {

    // Null or empty text is ignored and the previous text stays.
    if (TextUtils.isEmpty(s)) {
      return;
    }
    text = s;
    textWidth = textPaint.measureText(s);

    Rect r = new Rect();

    textPaint.getTextBounds(text, 0, text.length(), r);
    textHeight = r.height();
    invalidate();
  }

  public void setTypeface(Typeface typeface) {
    if (typeface != null) {
      textPaint.setTypeface(typeface);
      // setText measures the text again with the new typeface.
      setText(text);
      invalidate();
    }
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    // A disabled button consumes every event without a ripple or a click.
    if (!isEnabled()) return true;

    int motionEvent = event.getAction();

    switch (motionEvent) {
      case MotionEvent.ACTION_DOWN:
        touchX = event.getX();
        touchY = event.getY();
        animateRipple(true);
        break;

      case MotionEvent.ACTION_UP:
        animateRipple(false);
        break;

      case MotionEvent.ACTION_CANCEL:
        touchX = 0;
        touchY = 0;
        // Cancel drops the ripple at once and never calls performClick.
        rippleRadius = 0;
        setRestingShadow();
        invalidate();
        break;

      default:
        break;
    }

    // Returning true keeps the view receiving the rest of the gesture.
    return true;
  }

  private void animateRipple(final boolean start) {
    if (start) {
      setPressedShadow();
    } else {
      setRestingShadow();
    }
    // Down animates 0 to width / 2 and release animates width / 2 to width, so for width 176 that
    // is 0 to 88, then 88 to 176.
    ValueAnimator valueAnimator =
        ValueAnimator.ofFloat(start ? 0 : width / 2, start ? width / 2 : width);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        rippleRadius = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    valueAnimator.setDuration(240);
    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    if (!start) {
      valueAnimator.addListener(new EmptyAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The click is delayed until the 240 ms release ripple has finished, and the ripple is
          // then cleared.
          performClick();
          touchX = 0;
          touchY = 0;
          rippleRadius = 0;
          invalidate();
        }
      });
    }
    valueAnimator.start();
  }

  public void setButtonColor(int color) {
    this.buttonColor = color;
    // Rebuilding also resets state to normal, the inset, shrink and rotation counters, and
    // measures the text again.
    initPaints();
  }

  private void setRestingShadow() {
    buttonPaint.setShadowLayer(1 * density, 0, 1 * density, 0x1F000000);
  }

  private void setPressedShadow() {
    // The pressed shadow doubles the blur and offset of the resting one.
    buttonPaint.setShadowLayer(2 * density, 0, 2 * density, 0x1f000000);
  }

  public int getCurrentState() {
    return state;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public void setAnimationEndListener(AnimationEndListener animationEndListener) {
    this.animationListener = animationEndListener;
  }

  public void setResetAfterFailed(boolean resetAfterFailed) {
    this.resetAfterFailed = resetAfterFailed;
  }

  public interface AnimationEndListener {
  }

  public enum AnimationType {
    SUCCESSFUL, FAILED
  }

  /**
   * No-op callbacks, so a subclass only has to override onAnimationEnd.
   */
  abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
  }
}
