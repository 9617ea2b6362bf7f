/*
 * Holds typed references to eight views of one layout: a container, a stub proxy, a progress view,
 * a list, a text view, a switch, a toolbar and a plain view. It also has a HiddenListViewModel
 * slot that getViewModel reads. No setter for the model is declared in this type; the implementing
 * class supplies one. The static inflate helpers build the layout and return its binding.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.music.player.module.base.widget.LPFilterProgressView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LPView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.v4.gui.viewmodels.HiddenListViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentFilterDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ViewStubProxy viewStubProxy;

    @NonNull
    public final LPFilterProgressView progressView;

    @NonNull
    public final ReporterRecyclerView recyclerView;

    @NonNull
    public final LPTextView emptyText;

    @NonNull
    public final SwitchCompat filterSwitch;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LPView contentView;

    /**
     * Written by the implementing class's setViewModel; code holding only this type can set it
     * through setVariable. It is null until set.
     */
    @Bindable
    protected HiddenListViewModel viewModel;

    /**
     * Receives the eight views in the order the implementing class takes them from its slots;
     * rootLayout here is a container view, not the layout's root.
     */
    protected FragmentFilterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, ViewStubProxy viewStubProxy, LPFilterProgressView progressView
        , ReporterRecyclerView recyclerView, LPTextView emptyText, SwitchCompat filterSwitch
        , Toolbar toolbar, LPView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.viewStubProxy = viewStubProxy;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.filterSwitch = filterSwitch;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @NonNull
    public static FragmentFilterDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil, which is null unless one was
        // installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFilterDetailBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        // A null parent with attachToParent false returns the root detached; the caller must
        // attach it.
        return ViewDataBinding.<FragmentFilterDetailBinding>inflateInternal(inflater, R.layout.g8
            , null, false, component);
    }

  // The names the screens read these views by.
  public ViewStubProxy getEmptyView() {
    // Returns the proxy; the stub's content has to be inflated before the proxy exposes a view.
    return viewStubProxy;
  }

  public ReporterRecyclerView getList() {
    // Returns the same object as the public recyclerView field.
    return recyclerView;
  }
    /**
     * Returns whatever model was last stored, or null.
     */
    public HiddenListViewModel getViewModel() { return viewModel; }
}
