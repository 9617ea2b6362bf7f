/*
 * Draws a ring from two arcs around the view centre: a foreground arc in the progress paint, and a
 * background arc in the background paint that covers the rest of the circle. In static mode
 * setProgress turns a percent into the foreground sweep. In animated mode a fixed arc of arcSweep
 * degrees spins forever: a repeating ValueAnimator hands its value to onAnimationUpdate, which
 * stores it in animatedAngle and redraws. Attaching and detaching start and stop the spin when
 * animation is enabled. arcRect is rebuilt in onSizeChanged, and applyTheme can swap both colours
 * from a theme.
 */
package com.music.player.module.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.android.crashx.R;

import app.core.DimensionUtils;
import app.core.ThemeAttrUtils;
import app.core.RecommendView;

public class CircleRingProgress extends View implements ValueAnimator.AnimatorUpdateListener, RecommendView {

    /**
     * Bounds of the circle the arcs follow. It is rebuilt in onSizeChanged and inset by half the
     * stroke, so the stroke's outer edge lies on radius.
     */
    private RectF arcRect = new RectF();

    private Paint progressPaint;//前景画笔
    private Paint backgroundPaint;//背景画笔
    //进度条宽度
    private float strokeWidth;
    //圆半径
    private float radius;
    private float centerX;
    private float centerY;
    //进度条渐变颜色数组
    private int[] gradientColors;
    //起始角度
    private int startAngle;
    //弧形扫过的角度
    private int arcSweep;
    //当前进度
    private float sweepAngle;
    //是否以旋转动画方式绘制
    private boolean ringAnimated;
    //是否自动启动动画
    private boolean autoStart;
    /**
     * Created lazily by ensureAnimator and then reused; it emits 0..360 over and over.
     */
    private ValueAnimator animator;
    //旋转动画持续时间
    private int ringAnimDuration;
    private int progressColor;
    private int backgroundColor;
    /**
     * Theme colour attribute ids taken from the XML attributes. A value of 0 means none was found,
     * and applyTheme then keeps the current colour for that paint.
     */
    private int ringColorRes;
    private int backgroundColorRes;
    private AttributeSet attributeSet;
    /**
     * Rotation offset in degrees, 0..360, added to both arcs' start angles in animated mode.
     */
    private int animatedAngle;

    public CircleRingProgress(Context context) {
        this(context, null);
    }

    public CircleRingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        attributeSet = attrs;
        // Values are read by index from this styleable. The defaults are a 15dp radius, a 5dp
        // stroke, no animation, auto start, a 330° arc starting at -90 (12 o'clock) and 400 ms per
        // turn.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.CircleRingProgress);
        //半径
        radius = ta.getDimension(6, DimensionUtils.dpToPx(15));
        //进度条宽度
        strokeWidth = ta.getDimension(8, DimensionUtils.dpToPx(5));
        ringAnimated = ta.getBoolean(2, false);
        autoStart = ta.getBoolean(0, true);
        // A value outside 0..360 is replaced by 330 once the foreground paint has been built.
        arcSweep = ta.getInt(4, 330);
        startAngle = ta.getInt(7, -90);
        progressColor = ta.getColor(5, getResources().getColor(R.color.white));
        backgroundColor = ta.getColor(1, getResources().getColor(R.color.black));
        ringAnimDuration = ta.getInt(3, 400);
        // The paints do not exist yet, so the setProgressColor call inside applyTheme only stores
        // the colour fields; the paints created below pick them up.
        applyTheme(context.getTheme());
        ringColorRes = ThemeAttrUtils.getColorAttr(attrs, "ring_color");
        backgroundColorRes = ThemeAttrUtils.getColorAttr(attrs, "background_color");
        // Recycled once every value is read; the TypedArray must not be touched after this.
        ta.recycle();

        //前景
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // When a gradient is present, its shader overrides the plain progress colour.
        if (gradientColors != null) {
            SweepGradient sweepGradient = new SweepGradient(centerX, centerX, gradientColors, null);
            progressPaint.setShader(sweepGradient);
        }

        //Arc 0-360°
        if (arcSweep < 0 || arcSweep > 360) arcSweep = 330;

        //背景进度条
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts automatically only when both flags are set; otherwise a caller must use
        // startRingAnimation.
        if (ringAnimated && autoStart) {
            ensureAnimator();
            startRingAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animation and drops the listener, so frames stop invalidating a detached
        // view.
        if (ringAnimated) stopRingAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ringAnimated) {
            // The foreground starts at startAngle + animatedAngle and spans arcSweep; the
            // background fills the remaining 360 - arcSweep and ends where the foreground starts.
            // Example: start -90, offset 0, sweep 330 gives a background from -120 spanning 30,
            // ending at -90.
            canvas.drawArc(arcRect, startAngle + animatedAngle - 360 + arcSweep, 360 - arcSweep, false, backgroundPaint);
            canvas.drawArc(arcRect, startAngle + animatedAngle, arcSweep, false, progressPaint);
        } else {
            // Example: progress 25 gives sweepAngle 90. The background starts at -90 - 360 + 90 =
            // -360 and spans 270, ending at -90, and the foreground covers -90 to 0, so the two
            // arcs make a full circle.
            canvas.drawArc(arcRect, startAngle - 360 + sweepAngle, 360 - sweepAngle, false, backgroundPaint);
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        }
    }


    private void ensureAnimator() {
        if (animator == null) {
            // One turn per duration at constant speed, restarting forever. The duration is read
            // only here, so setRingAnimDuration affects the spin only if it is called before the
            // animator is first created.
            animator = ValueAnimator.ofInt(0, 360);
            //duration:时间
            animator.setDuration(ringAnimDuration);
            //匀速
            animator.setInterpolator(new LinearInterpolator());
            //如果启动并没有结束的时候，最重要的属性就是动画模式。值可以选择重新开始，或者继续从后面的值开始，答案是ValueAnimator.RESTART和ValueAnimator.REVERSE
            animator.setRepeatMode(ValueAnimator.RESTART);
            //repeatCount:启动动画的次数,设置-1表示无限循环
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 获取改变后的值
        animatedAngle = (int) valueAnimator.getAnimatedValue();
        invalidate();// 重绘、到现实屏幕上显示
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w * 1.0f / 2;
        centerY = h * 1.0f / 2;
        // Example: radius 15 and stroke 5 put the rect edges at the centre ± 12.5, so the 5-wide
        // stroke reaches out exactly to 15.
        float space = strokeWidth * 1.0f / 2;

        arcRect.set(centerX - radius + space, centerY - radius + space,
                centerX + radius - space, centerY + radius - space);
        if (gradientColors != null) {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
            progressPaint.setShader(sweepGradient);
        }
    }

    public void setColor(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setProgress(int progress) {
        // Example: progress 50 gives 180°. Values above 100 are capped at a full 360.
        // postInvalidate lets this be called off the UI thread.
        sweepAngle = (progress / 100f) * 360;
        if (sweepAngle > 360) sweepAngle = 360;
        postInvalidate();
    }

    public void setProgressColor(int progressColor, int backgroundColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        // The null checks cover the call from init, which comes through applyTheme before the
        // paints exist.
        if (progressPaint != null) progressPaint.setColor(progressColor);
        if (backgroundPaint != null) backgroundPaint.setColor(backgroundColor);
        // In animated mode no redraw is requested here; the next animation frame repaints with the
        // new colours.
        if (!ringAnimated) invalidate();
    }

    @Override
    public void applyTheme(@NonNull Resources.Theme theme) {
        // A theme colour replaces the current one only when an attribute id was recorded for it.
        if (ringColorRes != 0) progressColor = ThemeAttrUtils
                .getThemeColor(theme, ringColorRes);
        if (backgroundColorRes != 0) backgroundColor = ThemeAttrUtils
                .getThemeColor(theme, backgroundColorRes);
        setProgressColor(progressColor, backgroundColor);
    }

    public void setRingAnimDuration(int duration) {
        this.ringAnimDuration = duration;
    }

    public void stopRingAnimation() {
        if (animator != null) {
            // The listener is removed first so no further frame reaches this view. The animator is
            // kept so startRingAnimation can reuse it.
            animator.removeUpdateListener(this);
            animator.cancel();
        }
    }

    public void startRingAnimation() {
        ensureAnimator();
        // Removing before adding means repeated starts never register this view twice.
        animator.removeUpdateListener(this);
        animator.addUpdateListener(this);
        animator.start();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
