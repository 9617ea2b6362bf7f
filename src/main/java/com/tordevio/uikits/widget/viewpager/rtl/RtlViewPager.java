/*
 * Mirrors page order for right-to-left layouts while callers keep working in logical indices,
 * where 0 is the first page of their adapter. setAdapter wraps the caller's adapter in
 * MirroredPagerAdapter, which reverses positions before delegating, and the item setters and
 * getCurrentItem translate indices through mirrorPosition. Listeners are wrapped in
 * RtlPageChangeListener so raw events come back as logical ones. onRtlPropertiesChanged switches
 * the stored direction and re-lays out the pages so the same logical page stays in view.
 */
package com.tordevio.uikits.widget.viewpager.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordevio.uikits.widget.viewpager.plus.ViewPagerPlus;

import java.util.HashMap;

public class RtlViewPager extends ViewPagerPlus {

    private int layoutDirection = View.LAYOUT_DIRECTION_LTR;
    private HashMap<OnPageChangeListener, RtlPageChangeListener> listenerMap = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Every listener, including the one ViewPagerPlus registers for itself, gets positions and
        // offsets through this wrapper, so in RTL ViewPagerPlus's direction tracking also sees the
        // converted values.
        RtlPageChangeListener rtlListenerWrapper = new RtlPageChangeListener(listener);
        // The null check covers the call made from ViewPagerPlus's constructor, which runs before
        // this class's field initializers; the initializer then assigns a fresh map, so that first
        // entry is not kept.
        if (listenerMap == null) {
            listenerMap = new HashMap<>();
        }
        listenerMap.put(listener, rtlListenerWrapper);
        super.addOnPageChangeListener(rtlListenerWrapper);
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        listenerMap.clear();
    }

    @Override
    public int getCurrentItem() {
        return mirrorPosition(super.getCurrentItem());
    }

    @Override
    public PagerAdapter getAdapter() {
        // The cast holds because setAdapter wraps every non-null adapter, and callers get back the
        // adapter they passed in.
        MirroredPagerAdapter adapter = (MirroredPagerAdapter) super.getAdapter();
        return adapter == null ? null : adapter.getDelegate();
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        int newDirection = layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        // The current item is read before the flag changes, so it is mirrored in the old
        // direction, and setCurrentItem then mirrors it in the new one. Example with 5 pages going
        // from LTR to RTL on page 1: currentItem is 1 and the raw index becomes 5 - 1 - 1 = 3.
        if (newDirection != this.layoutDirection) {
            PagerAdapter adapter = super.getAdapter();
            int currentItem = adapter != null ? getCurrentItem() : 0;
            this.layoutDirection = newDirection;
            if (adapter != null) {
                // This makes the pager ask MirroredPagerAdapter.getItemPosition about each page
                // under the new direction.
                adapter.notifyDataSetChanged();
                setCurrentItem(currentItem);
            }
        }
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        RtlPageChangeListener rtlListenerWrapper = listenerMap.remove(listener);
        if (rtlListenerWrapper != null) {
            super.removeOnPageChangeListener(rtlListenerWrapper);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter != null ? new MirroredPagerAdapter(adapter) : adapter);
        // Resets to logical page 0, which in RTL is raw index count - 1.
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int position, boolean smooth) {
        super.setCurrentItem(mirrorPosition(position), smooth);
    }

    /**
     * Reverses an index in RTL when the wrapped adapter has pages, and is its own inverse, so it
     * maps logical to raw and raw to logical; with 5 pages, 0 becomes 4 and 4 becomes 0.
     */
    public int mirrorPosition(int position) {
        PagerAdapter adapter = super.getAdapter();
        if (adapter != null && isRtl() && adapter.getCount() > 0) {
             return adapter.getCount() - position - 1;
        }
        return position;
    }

    @Override
    public void setCurrentItem(int position) {
        super.setCurrentItem(mirrorPosition(position));
    }

    @Deprecated
    @Override
    public void setOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.setOnPageChangeListener(new RtlPageChangeListener(listener));
    }

    protected boolean isRtl() {
        return this.layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    private class RtlPageChangeListener implements OnPageChangeListener {
        private final OnPageChangeListener delegate;

        public RtlPageChangeListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        /**
         * Mirrors without checking direction, using the caller's adapter count; it is called only
         * from the RTL branch of onPageScrolled.
         */
        private int mirrorIndex(int position) {
            PagerAdapter adapter = getAdapter();
            if (adapter != null) {
                position = adapter.getCount() - position - 1;
            }
            return position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerAdapter adapter = RtlViewPager.super.getAdapter();
            if (isRtl() && adapter != null && adapter.getCount() > 0) {
                // In RTL the reported position is mirrored; while scrolling, the page
                // being scrolled to is the next index, so it is incremented before mirroring.
                if (positionOffset == 0 && positionOffsetPixels == 0) {
                    position = mirrorIndex(position);
                } else {
                    // When position is the last raw index, mirrorIndex(position + 1) is -1, which
                    // the clamp below turns into 0.
                    position = mirrorIndex(position + 1);
                }

                // Raw position p at offset f shows raw page p + 1 by fraction f; mirrored, the
                // offset toward the higher logical page is 1 - f. Example with 5 pages: raw 1 at
                // 0.25 becomes logical 2 at 0.75, and the pixels become the width minus the raw
                // pixels.
                positionOffset = positionOffset > 0 ? 1 - positionOffset : positionOffset;
                positionOffsetPixels = positionOffsetPixels > 0 ?
                        RtlViewPager.this.getWidth() - positionOffsetPixels : positionOffsetPixels;

                // Clamp negative positions to 0.
                position = position < 0 ? 0 : position;
            }
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int mirroredPosition = mirrorPosition(position);
            // Report the selected page in the caller's (unmirrored) index space.
            delegate.onPageSelected(mirroredPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    /**
     * ViewPager works in raw indices, and each position-taking callback here is mirrored before it
     * reaches the caller's adapter, so that adapter receives logical indices.
     */
    private class MirroredPagerAdapter extends DelegatingPagerAdapter {

        public MirroredPagerAdapter(@NonNull PagerAdapter delegate) {
            super(delegate);
        }

        public int mirrorItemPosition(int position) {
            int mirrored = position;
            // An empty adapter leaves positions unchanged.
            if (isRtl() && getCount() > 0) {
                mirrored = getCount() - position - 1;
            }
            return mirrored;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            super.setPrimaryItem(container, mirrorItemPosition(position), object);
        }

        @SuppressWarnings("deprecation")
        @Override
        public Object instantiateItem(View container, int position) {
            return super.instantiateItem(container, mirrorItemPosition(position));
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, mirrorItemPosition(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, mirrorItemPosition(position), object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, mirrorItemPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int mirrored = mirrorItemPosition(position);
            try {
                super.destroyItem(container, mirrored, object);
            } catch (IndexOutOfBoundsException ignored) {
                // The mirrored position may no longer exist in the delegate; ignore.
            }
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(mirrorItemPosition(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(mirrorItemPosition(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // In RTL a concrete index from the delegate is mirrored, so 1 of 5 becomes 3, while
            // both POSITION_UNCHANGED and POSITION_NONE become POSITION_NONE, so after
            // notifyDataSetChanged the pager rebuilds those pages at their mirrored slots.
            int position = super.getItemPosition(object);
            if (isRtl() && getCount() > 0) {
                if (position != POSITION_UNCHANGED && position != POSITION_NONE) {
                    position = getCount() - position - 1;
                } else {
                    position = POSITION_NONE;
                }
            }
            return position;
        }
    }
}
