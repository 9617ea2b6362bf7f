/*
 * Base type for a playback section layout with a recycler view, a title text view and one bindable
 * HomeComponentData variable. The static factories inflate the layout and return the concrete
 * subclass, and subclasses implement setPlaylist to apply changes.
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

import app.core.HomeComponentData;

public abstract class HomePlaybackBinding extends ViewDataBinding {
    @NonNull
    public final com.music.player.module.base.widget.LPRecyclerView recyclerView;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView titleView;
    @Bindable
    protected HomeComponentData playlist;

    /**
     * Both views arrive from the subclass already cast from its mapped binding slots.
     */
    protected HomePlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.music.player.module.base.widget.LPRecyclerView recyclerView
        , com.music.player.module.base.widget.LPTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    public abstract void setPlaylist(@Nullable HomeComponentData Playlist);

    @NonNull
    public static HomePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HomePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while the binding built for this layout extends this class.
        return (HomePlaybackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.id, root, attachToRoot, bindingComponent);
    }
    /**
     * Returns the last value stored by setPlaylist, possibly null.
     */
    public HomeComponentData getPlaylist() { return playlist; }
}
