// Stand-in for MagicIndicator's ClipPagerTitleView (net.lucode.hackware.magicindicator), not served on Maven
// Central: a tab title drawn in its text colour, with the part covered by the indicator drawn in the clip colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.core.ContentBoundsView;

/**
 * Draws its text centred in the text colour, then redraws it in the clip colour, clipped to the
 * covered fraction of its width. Selection clips the whole width and deselection none. onEnter and
 * onLeave clip from the side the indicator enters from or leaves by. Its content bounds are the
 * centred text's extent, which the navigator passes to indicators in wrap-content mode.
 */
public class ClipPagerTitleView extends View implements ContentBoundsView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private String mText = "";
    private int mTextColor;
    private int mClipColor;
    /** The covered part of the width, from mClipStart to mClipEnd (fractions of the width). */
    private float mClipStart;
    private float mClipEnd;

    public ClipPagerTitleView(Context context) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureText();
        int width = mTextBounds.width() + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void measureText() {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        mTextBounds.right = mTextBounds.left + (int) Math.ceil(mPaint.measureText(mText));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - mPaint.measureText(mText)) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        if (mClipEnd > mClipStart) {
            canvas.save();
            canvas.clipRect(getWidth() * mClipStart, 0, getWidth() * mClipEnd, getHeight());
            mPaint.setColor(mClipColor);
            canvas.drawText(mText, x, y, mPaint);
            canvas.restore();
        }
    }

    private void setClip(float start, float end) {
        mClipStart = start;
        mClipEnd = end;
        invalidate();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setClip(0f, 1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setClip(0f, 0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leftToRight) {
            setClip(leavePercent, 1f);
        } else {
            setClip(0f, 1f - leavePercent);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (leftToRight) {
            setClip(0f, enterPercent);
        } else {
            setClip(1f - enterPercent, 1f);
        }
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /** The text size in pixels. */
    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        return getLeft() + (getWidth() - (int) mPaint.measureText(mText)) / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + (getWidth() + (int) mPaint.measureText(mText)) / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) (getHeight() / 2 - (fm.descent - fm.ascent) / 2);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) (getHeight() / 2 + (fm.descent - fm.ascent) / 2);
    }
}
