/*
 * Declares the views and bindable values of a daily playlist item layout, and provides the factory
 * that inflates it. The three views are fixed at construction. A subclass implements
 * setPlaylistItem and setClickListener to store a PlaylistItem2 and a listener and refresh the
 * views. Both inflate overloads end in ViewDataBinding.inflateInternal with R.layout.ia, and the
 * three-argument form supplies DataBindingUtil's default component.
 */
package com.music.player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.PlaylistItem2;

public abstract class HomeDailyplaylistBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @Bindable
    protected PlaylistItem2 playlistItem;

    @Bindable
    protected android.view.View.OnClickListener clickListener;

    protected HomeDailyplaylistBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPlaylistItem(@Nullable PlaylistItem2 PlaylistItem);

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @Nullable
    public PlaylistItem2 getPlaylistItem() {
        return playlistItem;
    }

    /**
     * As with LayoutInflater, when attachToRoot is true and root is non-null, the inflated view is
     * added to root.
     */
    @NonNull
    public static HomeDailyplaylistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeDailyplaylistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // The component argument is taken as a plain Object and passed straight through, and null
        // is accepted.
        return androidx.databinding.ViewDataBinding.<HomeDailyplaylistBinding>inflateInternal(inflater, R.layout.ia, root, attachToRoot, component);
    }
    public android.view.View.OnClickListener getClickListener() { return clickListener; }
}
