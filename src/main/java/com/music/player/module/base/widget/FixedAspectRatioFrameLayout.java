/*
 * FrameLayout that sizes itself to a width:height ratio taken from XML (default 1:1) and draws
 * through a rounded clip with 8dp corners. onMeasure turns the incoming specs into exact sizes
 * that keep the ratio within the given limits. onSizeChanged records the final size for the clip
 * rectangle. setAspectRatio requests a new layout only when the ratio actually changes.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.music.player.R;

import app.core.DisplayUtils;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int aspectRatioWidth;
    private int aspectRatioHeight;
    /**
     * Reused on every draw instead of being allocated each frame.
     */
    private final RectF clipRect = new RectF();
    private final Path clipPath = new Path();
    private int width;
    private int height;

    public FixedAspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        try {
            // Index 1 gives the width part and index 0 the height part; both default to 1.
            aspectRatioWidth = typedArray.getInt(1, 1);
            aspectRatioHeight = typedArray.getInt(0, 1);
        } finally {
            typedArray.recycle();
        }
    }

    public int getAspectRatioHeight() {
        return aspectRatioHeight;
    }

    public int getAspectRatioWidth() {
        return aspectRatioWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip matches the last size recorded in onSizeChanged.
        float radius = DisplayUtils.dipToPx(getContext(), 8);
        clipRect.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio applies only when both parts are positive, which also keeps the divisions
        // below from dividing by zero.
        if (aspectRatioWidth > 0 && aspectRatioHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // An unspecified dimension is treated as unbounded, so the other dimension decides the
            // size.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                widthSize = Integer.MAX_VALUE;
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = Integer.MAX_VALUE;
            }
            // When both dimensions are exact, the parent's sizes are used as given and the ratio
            // is not enforced.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                if (widthMode == MeasureSpec.EXACTLY) {
                    // Example: ratio 16:9, exact width 320 and an at-most height of 400 give
                    // min(400, 180) = 180.
                    heightSize = Math.min(heightSize, widthSize * aspectRatioHeight / aspectRatioWidth);
                } else if (heightMode == MeasureSpec.EXACTLY) {
                    widthSize = Math.min(widthSize, heightSize * aspectRatioWidth / aspectRatioHeight);
                } else if ((long) widthSize * aspectRatioHeight > (long) heightSize * aspectRatioWidth) {
                    widthSize = (int) ((long) heightSize * aspectRatioWidth / aspectRatioHeight);
                } else {
                    heightSize = (int) ((long) widthSize * aspectRatioHeight / aspectRatioWidth);
                }
                // Both sizes are passed on as exact, so the frame and its children use the
                // computed size.
                super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored for onDraw, which builds the clip rectangle from these values.
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAspectRatio(int aspectRatioWidth, int aspectRatioHeight) {
        // Cross-multiplication compares the ratios. Example: changing 2:1 to 4:2 compares 2 × 2
        // with 1 × 4, so nothing is stored and no layout is requested.
        if (this.aspectRatioWidth * aspectRatioHeight != this.aspectRatioHeight * aspectRatioWidth) {
            this.aspectRatioWidth = aspectRatioWidth;
            this.aspectRatioHeight = aspectRatioHeight;
            requestLayout();
        }
    }
}
