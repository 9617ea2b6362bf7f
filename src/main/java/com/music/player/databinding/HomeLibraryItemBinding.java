/*
 * Base type for a library item layout holding three LPTextView fields and two bindable variables:
 * a click listener and a StatisticsInfo. Callers inflate it through the static factories, which
 * return the concrete subclass that ViewDataBinding chooses for the layout. Subclasses implement
 * the two setters, and the getters return whatever was last stored.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.StatisticsInfo;

public abstract class HomeLibraryItemBinding extends ViewDataBinding {
    @NonNull
    public final com.music.player.module.base.widget.LPTextView firstTextView;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView secondTextView;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView thirdTextView;
    @Bindable
    protected View.OnClickListener clickListener;
    @Bindable
    protected StatisticsInfo item;

    /**
     * The three text views come from the subclass, already cast from its mapped binding slots; the
     * base class only keeps them as final fields.
     */
    protected HomeLibraryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.music.player.module.base.widget.LPTextView firstTextView
        , com.music.player.module.base.widget.LPTextView secondTextView
        , com.music.player.module.base.widget.LPTextView thirdTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }
    /**
     * Implementations are expected to mark the listener dirty and request a rebind rather than
     * touch the views directly.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    public abstract void setItem(@Nullable StatisticsInfo Item);

    @Nullable
    public StatisticsInfo getItem() {
        return item;
    }

    @NonNull
    public static HomeLibraryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HomeLibraryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and builds its binding; the cast holds only while
        // that layout's binding extends this class.
        return (HomeLibraryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ib, root, attachToRoot, bindingComponent);
    }
    public View.OnClickListener getClickListener() { return clickListener; }
}
