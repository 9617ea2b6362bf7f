/*
 * A SeekBar drawn and handled vertically: measurement and size changes swap width and height, and
 * onDraw rotates the canvas so the superclass draws its thumb along the view's height. The custom
 * track and a fill that starts at the middle are painted under the thumb in theme colours loaded
 * at attach time. Touches start a drag only near the thumb, and moves turn the y position into
 * progress, with the top of the view as maximum.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.android.crashx.R;

import app.core.DimensionUtils;
import app.core.DisplayUtils;
import app.core.GradientDrawableFactory;
import app.core.ThemeAttrUtils;

public class VerticalSeekBar extends AppCompatSeekBar {

    private boolean dragging = false;
    /**
     * True only while ACTION_MOVE is inside its setProgress call, so code running synchronously
     * within that call can tell a drag from a programmatic change.
     */
    private boolean updatingFromTouch = false;
    private RectF progressRect = new RectF();
    private Paint progressPaint = new Paint();
    private RectF trackRect = new RectF();
    private Paint trackPaint = new Paint();
    private int trackWidth;
    private int trackPadding = 0;

    /**
     * Half-height in dp of the band around the thumb that accepts a press.
     */
    private static float touchMarginDp = 25;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The touch counts if progress lies within margin * max / height of the progress implied by y;
     * with height 400, max 100, density 1 and y 100, the accepted range is 69 to 82 around an
     * implied 75.
     */
    private boolean isTouchOnThumb(MotionEvent event) {
        float progress = getProgress();
        float scale = getResources().getDisplayMetrics().density;
        float size = getHeight();
        float margin = event.getY();
        float min = getMax();
        float max = min;
        int mgt = (int) ((float) ((touchMarginDp * scale) + margin) * min / size);
        int mgs = (int) ((float) (margin - touchMarginDp * scale) * min / size);
        if (progress < max - mgt || progress > max - mgs) {
            return false;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes and colours are resolved here rather than in the constructors, so every
        // constructor shares them.
        trackWidth = DisplayUtils.dp(getContext(), 8f);
        Resources.Theme theme = getContext().getTheme();
        int mainPrimaryColor = ThemeAttrUtils.getThemeColor(theme, R.attr.main_primary);
        progressPaint.setColor(mainPrimaryColor);

        int backgroundTertiureColor = ThemeAttrUtils.getThemeColor(theme, R.attr.background_tertiary);
        trackPaint.setColor(backgroundTertiureColor);

        trackPadding = DisplayUtils.dp(getContext(), 8f);


        int size = DimensionUtils.dp(16);
        GradientDrawable thumb = GradientDrawableFactory.create(Color.TRANSPARENT, mainPrimaryColor, size, size);
        int padding = DimensionUtils.dp(2);
        // GradientDrawable.setPadding exists only from API 29, so older versions draw the thumb
        // without padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thumb.setPadding(padding, padding, padding, padding);
        }
        this.setThumb(thumb);
        // The built-in progress drawable is made transparent so that only the track and fill
        // painted in onDraw are visible.
        this.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After rotating and shifting, x runs along the view's height. The fill starts at the
        // middle. Height 400, padding 8, max 100 and progress 75 end it at 296.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        trackRect.set(trackPadding,
                getWidth() / 2 - trackWidth / 2,
                getHeight() - trackPadding,
                getWidth() / 2 + trackWidth / 2);

        canvas.drawRoundRect(trackRect, trackWidth/2, trackWidth/2, trackPaint);
        // Progress above half extends the fill upward from the middle; otherwise it extends
        // downward, so with the same numbers progress 25 starts the fill at 104.
        if(getProgress() > getMax() / 2) {
            progressRect.set(getHeight() / 2,
                    getWidth() / 2 - trackWidth / 2,
                    getHeight() / 2 + (float) (getHeight() - trackPadding * 2) / getMax() * (getProgress() - getMax() / 2f),
                    getWidth() / 2 + trackWidth / 2);
        } else {
            progressRect.set(getHeight() / 2 - (float) (getHeight() - trackPadding * 2) / getMax() * (getMax() / 2f - getProgress()),
                    getWidth() / 2 - trackWidth / 2,
                    getHeight() / 2,
                    getWidth() / 2 + trackWidth / 2);
        }
        canvas.drawRoundRect(progressRect, trackWidth/2, trackWidth/2, progressPaint);
        // Called after the rotation, so the thumb lands on the rotated track.
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped on the way in and the result swapped back, so the superclass
        // measures a horizontal bar whose length is this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass receives swapped sizes, matching the rotated frame used in onDraw.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a press away from the thumb declines the gesture, so the
                // later moves of that gesture go elsewhere.
                if (!isTouchOnThumb(event)) {
                    return false;
                }

                // Prevents the parent from intercepting the moves, such as for scrolling, while
                // the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);

                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    final int max = getMax();
                    final int progress;
                    updatingFromTouch = true;
                    // The top of the view maps to max and the bottom to 0: with max 100 and height
                    // 400, y 100 gives 100 - 25 = 75.
                    progress = max
                            - (int) (max * event.getY()
                            / getHeight());

                    setProgress(progress);
                    updatingFromTouch = false;
                    break;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragging = false;
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size pass so the superclass repositions the thumb for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        postInvalidate();
    }

    public boolean isUpdatingFromTouch() {
        return updatingFromTouch;
    }
}
