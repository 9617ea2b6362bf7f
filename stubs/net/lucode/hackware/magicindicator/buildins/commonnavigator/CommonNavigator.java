// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), not served on Maven Central:
// a scrollable row of the adapter's titles with its indicator layered beneath them, both following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.ArrayList;
import java.util.List;

import app.core.BasePagerAdapter;
import app.core.Bounds;
import app.core.ContentBoundsView;
import app.core.IPagerIndicator;
import app.core.IPagerTitleView;
import app.core.MagicIndicatorHelper;

/**
 * Rebuilds its views from the adapter on each attach, adapter change or data change: a horizontal
 * row of titles laid over an indicator layer, inside a scroll view. Each layout reads the titles'
 * bounds and hands them to the indicator, using content bounds where a title reports them. It then
 * replays the last scroll position. Pager events then update the indicator and the titles' clip
 * state. They also scroll the row to centre the point between the current and next title.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private BasePagerAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private final List<Bounds> mPositions = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollState;
    private float mLastPosition;
    private boolean mObserving;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(BasePagerAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        observeAdapter(false);
        mAdapter = adapter;
        observeAdapter(true);
        init();
    }

    private void observeAdapter(boolean observe) {
        if (mAdapter != null && observe != mObserving) {
            if (observe) {
                mAdapter.registerObserver2(mObserver);
            } else {
                mAdapter.unregisterObserver2(mObserver);
            }
            mObserving = observe;
        }
    }

    /** The row that holds the title views. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout layers = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        layers.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layers.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(layers, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPositions.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        mLastPosition = mCurrentIndex;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            Bounds b = new Bounds();
            b.left = v.getLeft();
            b.top = v.getTop();
            b.right = v.getRight();
            b.bottom = v.getBottom();
            if (v instanceof ContentBoundsView) {
                ContentBoundsView content = (ContentBoundsView) v;
                b.marginLeft = content.getContentLeft();
                b.marginTop = content.getContentTop();
                b.marginRight = content.getContentRight();
                b.marginBottom = content.getContentBottom();
            } else {
                b.marginLeft = b.left;
                b.marginTop = b.top;
                b.marginRight = b.right;
                b.marginBottom = b.bottom;
            }
            mPositions.add(b);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        int index = (int) Math.floor(mLastPosition);
        onPageScrolled(index, mLastPosition - index, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mLastPosition = position + positionOffset;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        // The indicator covers title `position` by 1 - offset and title `position + 1` by offset.
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            if (i == position) {
                // Titles are always told the scroll runs left to right, unlike the library's
                // navigator, which works out the direction from successive offsets.
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1f, true);
            }
        }
        if (!mPositions.isEmpty() && mScrollView != null) {
            Bounds current = MagicIndicatorHelper.interpolatePositionData(mPositions, position);
            Bounds next = MagicIndicatorHelper.interpolatePositionData(mPositions, position + 1);
            float center = current.centerX() + (next.centerX() - current.centerX()) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == position) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
        if (mScrollState == 0) {
            onPageScrolled(position, 0f, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        observeAdapter(true);
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        observeAdapter(false);
    }
}
