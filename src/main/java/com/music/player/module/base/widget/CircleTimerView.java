/*
 * Draws one stroked arc that starts at 12 o'clock and runs clockwise by sweepAngle degrees. The
 * "arc" Property wraps the sweep getter and setter so an ObjectAnimator can drive it, and each set
 * redraws the view. The arc bounds are built lazily in onDraw from the current size and dropped on
 * every measure, so a new size is picked up on the next frame. getTime reports the animator's play
 * time, or 0 when no animator is held.
 */
package com.music.player.module.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RequiresApi;

import com.music.player.R;

/**
 * 显示圆圈的计时器
 */
@RequiresApi(api = 14)
public class CircleTimerView extends View {

    private Paint paint;
    //绘制区域
    private RectF arcRect;
    //当前的扇形的角度
    private float sweepAngle = 0;
    //边框厚度
    private float strokeWidth = 10;
    private int color = Color.BLUE;

    private ObjectAnimator animator;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Adapter that lets an ObjectAnimator read and write the sweep angle through the view's getter
     * and setter.
     */
    private Property<CircleTimerView, Float> sweepAngleProperty = new Property<CircleTimerView, Float>(Float.class,"arc") {
        @Override
        public Float get(CircleTimerView circleTimerView) {
            return circleTimerView.getCurrentSweepAngle();
        }

        @Override
        public void set(CircleTimerView circleTimerView, Float sweepAngle) {
            circleTimerView.setCurrentSweepAngle(sweepAngle);
        }
    };

    public CircleTimerView(Context context) {
        this(context, null);
    }

    public CircleTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 gives the stroke width in pixels (default 10) and index 0 gives the colour
        // (default blue).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTimerView); //获取属性
        if (typedArray != null) {
            strokeWidth = typedArray.getDimensionPixelSize(1, 10);
            color = typedArray.getColor(0, Color.BLUE);
        }
        // Built after the attributes are read so the paint gets the configured width and colour.
        initPaint();  //初始化画笔
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }
    public void setCurrentSweepAngle(float currentSweepAngle) {
        this.sweepAngle = currentSweepAngle;
        // invalidate only schedules a redraw, so this must run on the UI thread.
        invalidate();
    }

    public float getCurrentSweepAngle() {
        return sweepAngle;
    }

    public long getTime(){
        if (animator!=null){
            return animator.getCurrentPlayTime();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcRect == null) {
            arcRect = new RectF();
            // Inset by half the stroke so the stroke is not cut off at the view edges.
            arcRect.left = strokeWidth / 2;
            arcRect.right = getWidth() - strokeWidth / 2;
            arcRect.top = strokeWidth / 2;
            arcRect.bottom = getHeight() - strokeWidth / 2;
        }
        // -90 is 12 o'clock; positive sweeps go clockwise, and 360 draws a full ring.
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setting this to null forces onDraw to rebuild the bounds from the newly measured size.
        arcRect = null;
    }
}
