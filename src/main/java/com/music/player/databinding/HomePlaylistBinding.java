/*
 * Base type for a playlist section layout with a horizontal trending recycler view, a title text
 * view and one bindable HomeComponentData variable. The static factories inflate the layout and
 * return the concrete subclass, which implements setPlaylist.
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

import app.core.HomeComponentData;

public abstract class HomePlaylistBinding extends ViewDataBinding {
    @NonNull
    public final com.music.player.module.base.widget.TrendingHorizontalRecyclerView trendingRecyclerView;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView titleView;
    @Bindable
    protected HomeComponentData playlist;

    /**
     * The subclass supplies both views, already cast from its mapped binding slots.
     */
    protected HomePlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.music.player.module.base.widget.TrendingHorizontalRecyclerView trendingRecyclerView
        , com.music.player.module.base.widget.LPTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trendingRecyclerView = trendingRecyclerView;
        this.titleView = titleView;
    }
    public abstract void setPlaylist(@Nullable HomeComponentData Playlist);

    @NonNull
    public static HomePlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HomePlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout is resolved through com.music.player.R, not through an R import, and the cast
        // holds only while its binding extends this class.
        return (HomePlaylistBinding) ViewDataBinding.inflateInternal(inflater, com.music.player.R.layout.home_playlist, root, attachToRoot, bindingComponent);
    }
    /**
     * Returns whatever setPlaylist last stored, possibly null.
     */
    public HomeComponentData getPlaylist() { return playlist; }
}
