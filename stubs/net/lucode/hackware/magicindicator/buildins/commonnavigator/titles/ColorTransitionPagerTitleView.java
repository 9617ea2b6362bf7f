// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator), not served on
// Maven Central: a tab title whose text colour blends from the normal to the selected colour as its page comes in.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.core.ContentBoundsView;

public class ColorTransitionPagerTitleView extends TextView implements ContentBoundsView {
    private final ArgbEvaluator mArgb = new ArgbEvaluator();
    private final Rect mBounds = new Rect();
    private int mNormalColor;
    private int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // This stub sets the colour outright here and in onDeselected, whereas MagicIndicator
        // leaves both empty and colours only through onEnter and onLeave.
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) mArgb.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) mArgb.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    private Rect textBounds() {
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), mBounds);
        return mBounds;
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        // This stub measures height from the text's glyph bounds, whereas MagicIndicator uses the
        // font metrics' top-to-bottom height.
        Rect b = textBounds();
        return getHeight() / 2 - b.height() / 2;
    }

    @Override
    public int getContentBottom() {
        Rect b = textBounds();
        return getHeight() / 2 + b.height() / 2;
    }
}
