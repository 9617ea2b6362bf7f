/*
 * A horizontal seek bar over a signed range whose filled part runs from the position of value 0 to
 * the thumb, so the fill grows left for negative values and right for positive ones. The value is
 * kept as a fraction of absMin..absMax, which defaults to -10..10 and starts at value 0, so the
 * thumb begins centered. Four helpers convert between value, fraction and pixel x. onTouchEvent
 * follows one active pointer, moves the thumb through updateFromEvent and reports values to the
 * listener, and onDraw paints track, fill and thumb from the current fraction.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.crashx.R;

import app.core.BitmapUtils;
import app.core.DimensionUtils;
import app.core.DisplayUtils;
import app.core.GradientDrawableFactory;
import app.core.ThemeAttrUtils;

public class CenterPointSeekBar extends View {

    private static final int defaultProgressColor = Color.argb(0xFF, 0x33, 0xb5, 0xE5);
    /**
     * Static, so one Paint is shared by every instance; its color is set right before each use in
     * onDraw.
     */
    private static final Paint sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Bitmap thumbBitmap;
    private final float thumbWidth;
    private final float thumbHalfWidth;
    private final float thumbHalfHeight;
    private final float barHeight;
    /**
     * Half the thumb width on each side, so the thumb center can reach both ends of the track
     * without being cut off.
     */
    private final float edgePadding;
    private double absMin;
    private double absMax;
    /**
     * A fraction of the range from 0 to 1, not the user value; normalizedToValue turns it back.
     */
    private double normalizedValue = 0d;
    private boolean notifyWhileDragging = true;
    private OnSeekBarChangeListener listener;
    private Drawable progressDrawable;
    private Drawable backgroundDrawable;
    private final int backgroundColor;
    private final int progressColor;
    private float cornerRadius = 45;
    private boolean touching;
    private boolean dragging;
    private float lastTouchX;
    /**
     * Id of the pointer whose x drives the thumb; it is replaced on pointer down and when that
     * pointer lifts.
     */
    private int activePointerId = 255;
    private int touchSlop;

    public CenterPointSeekBar(Context context) {
        this(context, null);
    }

    public CenterPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterPointSeekBar(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.StartPointSeekBar, defaultStyle, 0);

        int themeColor = ThemeAttrUtils.getThemeColor(getContext().getTheme(), R.attr.main_primary);
        int size = DimensionUtils.dpToPx(16);

        // The thumb is a 16 dp oval in the theme primary color, rendered once into a bitmap; the 2
        // dp padding is applied only from API 29 on.
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(GradientDrawable.OVAL, themeColor, size, size);
        int paddingSize = DimensionUtils.dpToPx(2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            gradientDrawable.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        }
        thumbBitmap = BitmapUtils.toBitmap(gradientDrawable);

        // Read attributes
        absMin = a.getFloat(4, -10);
        // Index 4 gives the minimum and index 3 the maximum; the default -10..10 puts value 0 at
        // fraction 0.5.
        absMax = a.getFloat(3, 10);
        normalizedValue = valueToNormalized(0);

        // Indices 5 and 0 give optional drawables for the fill and the track; when they are
        // absent, the colors from indices 2 and 1 are painted as rounded rectangles.
        progressDrawable = a.getDrawable(5);

        backgroundDrawable = a.getDrawable(0);

        backgroundColor = a.getColor(1, Color.GRAY);

        progressColor = a.getColor(2, defaultProgressColor);

        a.recycle();

        thumbWidth = thumbBitmap.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
        barHeight = DisplayUtils.dpToPx(getContext(), 4.0f);
        edgePadding = thumbHalfWidth;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Distance in pixels a pointer must move before a move counts as a drag in the slop branch
        // of onTouchEvent.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void setNormalizedValue(double value) {
        // Only the lower bound is enforced here; callers pass values from xToNormalized, which
        // already clamps to 1.
        normalizedValue = Math.max(0d, value);
        invalidate();
    }

    private double xToNormalized(float x) {
        // When the view is no wider than the two edge paddings there is no track, so 0 is
        // returned. Example: width 216 and edgePadding 8 give a 200 px track, and x 158 maps to
        // (158 - 8) / 200 = 0.75; any x outside the track clamps to 0 or 1.
        if (0 >= getWidth() - 2 * edgePadding) {
            return 0d;
        } else {
            final double result = (x - edgePadding) / (getWidth() - 2 * edgePadding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    private void updateFromEvent(MotionEvent ev) {
        // Reads x from the active pointer rather than from index 0, so another finger moves the
        // thumb only after it has become active.
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        float x = ev.getX(pointerIndex);
        setNormalizedValue(xToNormalized(x));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track is barHeight tall, centered vertically, and spans from edgePadding to the
        // width minus edgePadding.
        RectF rect = new RectF(edgePadding, (getHeight() - barHeight) * 0.5f, getWidth() - edgePadding, (getHeight() + barHeight) * 0.5f);

        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
            backgroundDrawable.draw(canvas);
        } else {
            sharedPaint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, sharedPaint);
        }

        // The fill runs between the x of value 0 and the thumb x, swapped when needed so that left
        // stays below right; with range -10..10 and value -5 it covers 0.25 to 0.5 of the track.
        if (valueToX(valueToNormalized(0)) < valueToX(normalizedValue)) {
            rect.left = valueToX(valueToNormalized(0));
            rect.right = valueToX(normalizedValue);
        } else {
            rect.right = valueToX(valueToNormalized(0));
            rect.left = valueToX(normalizedValue);
        }

        if (progressDrawable != null) {
            progressDrawable.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
            progressDrawable.draw(canvas);
        } else {
            sharedPaint.setColor(progressColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, sharedPaint);
        }

        // The thumb is drawn last so it covers the track and the fill.
        drawThumb(valueToX(normalizedValue), canvas);
        new StringBuilder().append("thumb: ").append(normalizedToValue(normalizedValue));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent unless the mode is unspecified, in which case it is 200 px;
        // height is the thumb height plus vertical padding, capped by any EXACTLY or AT_MOST
        // limit.
        int w = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ?
                MeasureSpec.getSize(widthMeasureSpec) : 200;

        //Desired height
        int h = thumbBitmap.getHeight() + getPaddingBottom() + getPaddingTop();

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            h = Math.min(h, heightSize);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pointer at the highest index becomes active, and its x becomes the reference
                // for the slop check.
                final int index = event.getPointerCount() - 1;
                lastTouchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves do nothing unless the press that began the gesture landed on the thumb.
                if (touching) {
                    if (dragging) {
                        updateFromEvent(event);
                    } else {
                        final int pointerMovedIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerMovedIndex);
                        // When dragging has not started, the thumb follows only after the pointer
                        // has moved more than touchSlop from lastTouchX.
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            // Scroll to follow the motion event
                            setPressed(true);
                            invalidate();

                            startDragging();
                            updateFromEvent(event);

                            disallowParentIntercept();
                        }
                    }
                    // Reports on each move of a thumb touch while notifyWhileDragging is set, even
                    // when the value has not changed.
                    if (notifyWhileDragging && listener != null) {
                        listener.onProgressChanged(this, normalizedToValue(normalizedValue));
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting while dragging applies the final x before dragging ends.
                if (dragging) {
                    updateFromEvent(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    //Touch up when we never crossed the touch slop threshold should
                    //be interpreted as a tap-seek to that location.
                    startDragging();
                    updateFromEvent(event);
                    stopDragging();
                }
                touching = false;
                invalidate();
                // The listener hears the value on every lift, whether or not it changed.
                if (listener != null) {
                    listener.onProgressChanged(this, normalizedToValue(normalizedValue));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                final int down = event.getPointerCount() - 1;

                activePointerId = event.getPointerId(down);
                lastTouchX = event.getX(event.findPointerIndex(activePointerId));

                // Only a press within half a thumb width of the thumb center starts a gesture; any
                // other press goes to View's default handling, and touching stays false so later
                // moves do nothing.
                touching = isTouchingThumb(lastTouchX);
                if (!touching) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                invalidate();
                startDragging();
                updateFromEvent(event);
                // Stops parent views from intercepting the gesture once the thumb is grabbed.
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends a drag without updating the value or notifying the listener.
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
        }

        // Returns true for every action except a press off the thumb, so the rest of a thumb
        // gesture keeps coming here.
        return true;
    }

    public void setAbsoluteMinMaxValue(double minValue, double maxValue) {
        // Only the bounds change: the stored fraction stays, so the value reported afterwards maps
        // that fraction into the new range, and no redraw is requested.
        absMin = minValue;
        absMax = maxValue;
    }

    public void setProgress(double progress) {
        double normalizedProgress = valueToNormalized(progress);
        // Values outside absMin..absMax throw; with range -10..10, setProgress(5) stores (5 + 10)
        // / 20 = 0.75.
        if (progress > absMax || progress < absMin) {
            throw new IllegalArgumentException("Value should be in the middle of max and min value");
        }

        normalizedValue = normalizedProgress;
        invalidate();
    }

    private boolean isTouchingThumb(float touchX) {
        // The thumb counts as touched when the touch x is within thumbHalfWidth of the thumb
        // center.
        return isNearValue(touchX, normalizedValue);
    }

    void startDragging() {
        dragging = true;
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean isNearValue(float screenCoord, double value) {
        return Math.abs(screenCoord - valueToX(value)) <= thumbHalfWidth;
    }

    void stopDragging() {
        dragging = false;
    }

    private float valueToX(double value) {
        // Takes a fraction, not a user value: with edgePadding 8 and width 216, 0.75 maps to 8 +
        // 0.75 * 200 = 158.
        return (float) (edgePadding + value * (getWidth() - 2 * edgePadding));
    }

    private double normalizedToValue(double normalized) {
        // The inverse of valueToNormalized: with range -10..10, 0.75 gives -10 + 0.75 * 20 = 5.
        return absMin + (normalized) * (absMax - absMin);
    }

    private double valueToNormalized(double value) {
        if (0 == absMax - absMin) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        return (value - absMin) / (absMax - absMin);
    }

    private void drawThumb(float screenCoord, Canvas canvas) {
        // Centers the thumb bitmap on the given x and on the vertical middle of the view.
        canvas.drawBitmap(thumbBitmap, screenCoord - thumbHalfWidth,
                0.5f * getHeight() - thumbHalfHeight, sharedPaint);
    }

    private void handlePointerUp(MotionEvent ev) {
        // Takes the index of the pointer going up from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        // When the active pointer lifts, index 1 takes over if the lifted pointer was index 0,
        // otherwise index 0 does, and its x becomes the new reference; lifting any other pointer
        // changes nothing.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose
            // a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Registers given listener for valueChanged notifications.
     *
     * @param listener the {@link OnSeekBarChangeListener} to be notified.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarChangeListener {
        /**
         * Receives the user value in absMin..absMax, not the fraction.
         */
        void onProgressChanged(CenterPointSeekBar seekBar, double progress);
    }
}
