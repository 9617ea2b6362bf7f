/*
 * Declares the binding for a folder row with an icon, a status image, a container and two text
 * views. It exposes a MediaFolderItem and a click listener as bindable variables. Callers build it
 * through inflate with layout R.layout.fa and then set the variables. The setters are abstract,
 * and FolderItemCheckboxBindingImpl decides which views each one updates.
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

import app.core.MediaFolderItem;

public abstract class FolderItemCheckboxBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.music.player.module.base.widget.LPImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView statusView;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView titleView;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView summaryView;
    // variables
    @Bindable
    protected MediaFolderItem mItem;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * FolderItemCheckboxBindingImpl fills these from its slots. Slot 1 goes to iconView, 2 to
     * statusView, 0 (the root) to container, 4 to titleView and 3 to summaryView.
     */
    protected FolderItemCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount, com.music.player.module.base.widget.LPImageView iconView, androidx.appcompat.widget.AppCompatImageView statusView, android.widget.LinearLayout container, com.music.player.module.base.widget.LPTextView titleView, com.music.player.module.base.widget.LPTextView summaryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.statusView = statusView;
        this.container = container;
        this.titleView = titleView;
        this.summaryView = summaryView;
    }

    @NonNull
    public static FolderItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FolderItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates layout R.layout.fa and returns the binding tied to it.
        return ViewDataBinding.<FolderItemCheckboxBinding>inflateInternal(inflater, R.layout.fa, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable MediaFolderItem item);

    @Nullable
    public MediaFolderItem getItem() {
        // Returns the last item stored, or null before any set.
        return mItem;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    public android.view.View.OnClickListener getClickListener() { return mClickListener; }
}
