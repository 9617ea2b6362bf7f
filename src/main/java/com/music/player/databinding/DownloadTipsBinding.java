/*
 * Declares the binding for a tips layout whose only bound view is a RoundButton, together with a
 * bindable click listener for it. Callers build it through the static inflate methods. The setter
 * is abstract, and DownloadTipsBindingImpl applies the listener to the button.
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

import com.music.player.module.base.widget.shape.RoundButton;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DownloadTipsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RoundButton button;
    // variables
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * _localFieldCount is the number of observable fields watched; DownloadTipsBindingImpl passes
     * 0.
     */
    protected DownloadTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    @NonNull
    public static DownloadTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DownloadTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates layout R.layout.ep and returns the binding tied to it.
        return ViewDataBinding.<DownloadTipsBinding>inflateInternal(inflater, R.layout.ep, root, attachToRoot, component);
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    /**
     * Returns the last stored listener, or null if none was set.
     */
    public android.view.View.OnClickListener getClickListener() { return mClickListener; }
}
