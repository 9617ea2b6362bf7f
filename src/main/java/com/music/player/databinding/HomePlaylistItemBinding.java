/*
 * Base type for a playlist item layout with an LPImageView, an LPTextView and two bindable
 * variables: a click listener and a PlaylistItem2. Unlike the other item bindings, these variables
 * are stored in fields prefixed with m. The getters read those fields, and the static factories
 * inflate the layout and return the concrete subclass.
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

import app.core.PlaylistItem2;

public abstract class HomePlaylistItemBinding extends ViewDataBinding {
    @NonNull
    public final com.music.player.module.base.widget.LPImageView imageView;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView titleView;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected PlaylistItem2 mItem;

    /**
     * The image and title views come from the subclass, already cast from its mapped binding
     * slots.
     */
    protected HomePlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.music.player.module.base.widget.LPImageView imageView
        , com.music.player.module.base.widget.LPTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    /**
     * Implementations receive a possibly null item.
     */
    public abstract void setItem(@Nullable PlaylistItem2 Item);

    @Nullable
    public PlaylistItem2 getItem() {
        return mItem;
    }

    @NonNull
    public static HomePlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HomePlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while the binding built for this layout extends this class.
        return (HomePlaylistItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ig, root, attachToRoot, bindingComponent);
    }
    public View.OnClickListener getClickListener() { return mClickListener; }
}
