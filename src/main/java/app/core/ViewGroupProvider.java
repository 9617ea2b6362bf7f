/*
 * Provider whose get() and getViewGroup() both read the ViewGroup from the holder on each call
 * rather than caching it, so either can return null.
 */
package app.core;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class ViewGroupProvider implements Provider2 {

    private final ViewGroupHolder holder;

    @Nullable
    @Override
    public final Object get() {
        return holder.getViewGroup();
    }

    @Nullable
    public final ViewGroup getViewGroup() {
        return holder.getViewGroup();
    }

    public ViewGroupProvider(ViewGroupHolder holder) {
        this.holder = holder;
    }
}
