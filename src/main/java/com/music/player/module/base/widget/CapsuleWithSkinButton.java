/*
 * A text view that paints a rounded capsule behind its text, either filled or outlined, in a color
 * that follows the theme's main_primary attribute. Color, stroke width and corner radius come from
 * styled attributes in init, and the insets come from setCapsulePadding. onDraw turns these into a
 * rounded rectangle before the text is drawn on top. applyTheme repaints with the new theme's
 * primary color unless disableThemeTracking has been called.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;

import app.core.ThemeAware;

public class CapsuleWithSkinButton extends AppCompatTextView implements ThemeAware {
    /**
     * Reused on every draw to hold the capsule rectangle.
     */
    private final RectF bounds = new RectF();
    private int strokeWidth;
    /**
     * A negative value means the radius is taken from the height at the first draw and kept from
     * then on.
     */
    private int radius;
    /**
     * Insets of the capsule inside the view, kept apart from the text view's own padding.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private Paint paint;
    private boolean themeAware = true;

    public CapsuleWithSkinButton(Context context) {
        super(context, null);
        init(context, null, android.R.attr.textViewStyle);
    }

    public CapsuleWithSkinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, android.R.attr.textViewStyle);
    }

    public CapsuleWithSkinButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The theme primary is the default; a nonzero color attribute at index 0 replaces it, so
        // an attribute value of 0 keeps the theme color.
        int mColorPrimary = app.core.ThemeAttrUtils.getThemeColor(context.getTheme(), com.android.crashx.R.attr.main_primary);
        paint.setColor(mColorPrimary);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.CapsuleWithSkinButton, defStyle, 0);

        final int color = styledAttributes.getColor(0, 0);
        if (color != 0) {
            paint.setColor(color);
        }
        // Index 2 is the stroke width and index 1 the radius, where -1 stands for deriving the
        // radius from the height.
        strokeWidth = styledAttributes.getDimensionPixelSize(2, 0);
        radius = styledAttributes.getDimensionPixelSize(1, -1);

        styledAttributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        if (radius < 0) {
            // Computed once: a view 56 px high gets radius 28, which gives round ends, and later
            // height changes do not update it.
            radius = getRoundRadius();
        }

        // set paint style
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        // Stroke width is added to each inset so an outline stays inside the view. Example: width
        // 60, height 56, insets 15 and 4 and no stroke give bounds from 15,4 to 45,52.
        bounds.set(paddingLeft + strokeWidth, paddingTop + strokeWidth, width - strokeWidth - paddingRight, height - strokeWidth - paddingBottom);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // The text is drawn after the capsule so that it sits on top.
        super.onDraw(canvas);
    }

    protected int getRoundRadius() {
        return getMeasuredHeight() / 2;
    }

    public void setCapsulePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        // postInvalidate schedules a redraw on the UI thread and may be called from other threads.
        postInvalidate();
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }

    public void disableThemeTracking() {
        themeAware = false;
    }

    public void setColor(@ColorInt int color) {
        // While theme tracking is on, an explicit color lasts only until the next applyTheme,
        // which resets it to main_primary.
        paint.setColor(color);
        postInvalidate();
    }

    public void setColorRes(int colorRes) {
        paint.setColor(app.core.ResourceHelper.getInstance().getColorById(colorRes));
        postInvalidate();
    }

    public void setStrokeWidthDp(int strokeWidth) {
        // Converts dp to pixels before storing, because onDraw uses strokeWidth in pixels.
        this.strokeWidth = app.core.DisplayUtils.dpToPx(getContext(), strokeWidth);
        postInvalidate();
    }

    @Override
    public void applyTheme(@NotNull Resources.Theme theme) {
        // Skipped after disableThemeTracking, so colors set by callers survive theme changes.
        if (themeAware) {
            int mColorPrimary = app.core.ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.main_primary);
            paint.setColor(mColorPrimary);
            invalidate();
        }
    }
}
