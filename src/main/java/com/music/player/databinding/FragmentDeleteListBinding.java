/*
 * Holds typed references to the five views of one inflated layout and a slot for a
 * HiddenListViewModel, so screens can reach the views without looking them up. The implementing
 * class finds the views, passes them to the constructor and decides how setViewModel schedules a
 * rebind. The static inflate helpers build the layout and return the binding that goes with it.
 * The getters at the end hand back the same view objects under a second set of names.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.SearchLayout;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.viewmodels.HiddenListViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentDeleteListBinding extends ViewDataBinding {

    @NonNull
    public final RoundTextView roundTextView;

    @NonNull
    public final ViewStubProxy viewStubProxy;

    @NonNull
    public final ReporterRecyclerView reporterRecyclerView;

    @NonNull
    public final SearchLayout searchLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Protected so the implementing setViewModel can write it directly; getViewModel returns it,
     * and it stays null until a model is set.
     */
    @Bindable
    protected HiddenListViewModel viewModel;

    /**
     * The views arrive already found in the inflated tree; _localFieldCount goes to
     * ViewDataBinding, which uses it to size the table of observed fields.
     */
    protected FragmentDeleteListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundTextView roundTextView, ViewStubProxy viewStubProxy, ReporterRecyclerView reporterRecyclerView
        , SearchLayout searchLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundTextView = roundTextView;
        this.viewStubProxy = viewStubProxy;
        this.reporterRecyclerView = reporterRecyclerView;
        this.searchLayout = searchLayout;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the implementing class can record which bits of its dirty mask change and
     * request a rebind.
     */
    public abstract void setViewModel(@Nullable HiddenListViewModel viewModel);

    @NonNull
    public static FragmentDeleteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component from DataBindingUtil, which is null
        // unless one was installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeleteListBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        // Passing a null parent with attachToParent false returns the root detached, so the caller
        // must add binding.getRoot() to a view hierarchy itself.
        return ViewDataBinding.<FragmentDeleteListBinding>inflateInternal(inflater, R.layout.fx, null
            , false, component);
    }

  @Nullable
  public HiddenListViewModel getViewModel() {
    return viewModel;
  }

  // The names the screens read these views by.
  public RoundTextView getBtnAddSongs() {
    // Returns the public roundTextView field itself, not a copy or a fresh lookup.
    return roundTextView;
  }

  public ViewStubProxy getEmptyView() {
    // Returns the proxy, not a view: the stub's content exists only after the proxy inflates it,
    // and isInflated() tells whether that has happened.
    return viewStubProxy;
  }

  public ReporterRecyclerView getList() {
    return reporterRecyclerView;
  }
}
