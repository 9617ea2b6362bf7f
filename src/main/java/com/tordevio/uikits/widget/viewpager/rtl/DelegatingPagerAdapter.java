/*
 * Holds one delegate for its whole life. Each override passes its arguments straight through and
 * returns the delegate's result. The observer registered in the constructor keeps this adapter's
 * own observers, such as the ViewPager it is set on, in step with the delegate's data.
 */
package com.tordevio.uikits.widget.viewpager.rtl;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter that forwards every call to another adapter; subclasses change positions on the
 * way. A change of the delegate's data is passed on to whoever observes this adapter.
 */
public class DelegatingPagerAdapter extends PagerAdapter {

    private final PagerAdapter delegate;

    public DelegatingPagerAdapter(@NonNull PagerAdapter delegate) {
        this.delegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Calling the superclass version skips any subclass override of
                // notifyDataSetChanged. A subclass that forwarded that call to the delegate
                // therefore cannot trigger this observer again in a loop.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                // An invalidated delegate is handled like a change, so this adapter's observers
                // re-query counts and positions.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getDelegate() {
        return delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        delegate.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After a data change, POSITION_UNCHANGED or POSITION_NONE comes straight from the
        // delegate's answer.
        return delegate.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public Parcelable saveState() {
        // Saved state is the delegate's own, and restoreState hands it back to the delegate, so
        // its state survives the pager's recreation.
        return delegate.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }
}
