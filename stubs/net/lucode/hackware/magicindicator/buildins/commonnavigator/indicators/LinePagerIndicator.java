// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), not served on Maven
// Central: a rounded line at the bottom of the navigator that slides between the titles with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.core.Bounds;
import app.core.IPagerIndicator;
import app.core.MagicIndicatorHelper;

/**
 * Draws one rounded bar at the bottom edge. Its ends and colour are interpolated by the scroll
 * offset between the current and next title's bounds. The bounds arrive through
 * onPositionDataProvide, and nothing is computed while that list is empty.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content (its text). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgb = new ArgbEvaluator();
    private List<Bounds> mPositions = new ArrayList<>();
    private int[] mColors = new int[0];
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) {
            return;
        }
        if (mColors.length > 0) {
            int from = mColors[Math.abs(position) % mColors.length];
            int to = mColors[Math.abs(position + 1) % mColors.length];
            mPaint.setColor((Integer) mArgb.evaluate(positionOffset, from, to));
        }
        Bounds current = MagicIndicatorHelper.interpolatePositionData(mPositions, position);
        Bounds next = MagicIndicatorHelper.interpolatePositionData(mPositions, position + 1);
        float startLeft, startRight, endLeft, endRight;
        if (mMode == MODE_WRAP_CONTENT) {
            startLeft = current.marginLeft;
            startRight = current.marginRight;
            endLeft = next.marginLeft;
            endRight = next.marginRight;
        } else if (mMode == MODE_EXACTLY) {
            startLeft = current.centerX() - mLineWidth / 2;
            startRight = current.centerX() + mLineWidth / 2;
            endLeft = next.centerX() - mLineWidth / 2;
            endRight = next.centerX() + mLineWidth / 2;
        } else {
            startLeft = current.left;
            startRight = current.right;
            endLeft = next.left;
            endRight = next.right;
        }
        // Both ends move linearly with the offset; the library's indicator runs them through
        // separate start and end interpolators, which this stub lacks.
        mLineRect.left = startLeft + (endLeft - startLeft) * positionOffset;
        mLineRect.right = startRight + (endRight - startRight) * positionOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        invalidate();
    }

    // Selection and scroll state need no drawing of their own: the line follows onPageScrolled.
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Bounds> dataList) {
        mPositions = dataList;
    }

    public void setMode(int mode) {
        if (mode < MODE_MATCH_EDGE || mode > MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    /** The colours of the line under each title in turn, blended while scrolling from one to the next. */
    public void setColors(int... colors) {
        mColors = colors;
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
