/*
 * Holds typed references to five views of one layout and a slot for a FoldersHiddenViewModel. The
 * implementing class finds the views, passes them to the constructor and defines how setViewModel
 * schedules a rebind. The static inflate helpers build the layout and return its binding. The
 * getters at the end return the same views under a second set of names.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.viewmodels.FoldersHiddenViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentFoldersHiddenBinding extends ViewDataBinding {

    @NonNull
    public final RoundTextView actionButton;

    @NonNull
    public final ViewStubProxy viewStubProxy;

    @NonNull
    public final ReporterRecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Protected so the implementing setter can write it; getViewModel returns it, and it is null
     * until set.
     */
    @Bindable
    protected FoldersHiddenViewModel viewModel;

    /**
     * The views come already found in the inflated tree; _localFieldCount goes to ViewDataBinding.
     */
    protected FragmentFoldersHiddenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundTextView actionButton, ViewStubProxy viewStubProxy
        , ReporterRecyclerView recyclerView, ProgressBar progressBar, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.viewStubProxy = viewStubProxy;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the implementing class can mark its dirty state and request a rebind.
     */
    public abstract void setViewModel(@Nullable FoldersHiddenViewModel viewModel);

    @NonNull
    public static FragmentFoldersHiddenBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil's default component, which is null unless one was
        // installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFoldersHiddenBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        // A null parent with attachToParent false leaves the returned root detached; the caller
        // adds it to a hierarchy.
        return ViewDataBinding.<FragmentFoldersHiddenBinding>inflateInternal(inflater, R.layout.g9
            , null, false, component);
    }

  @Nullable
  public FoldersHiddenViewModel getViewModel() {
    return viewModel;
  }

  // The names the screens read these views by.
  public RoundTextView getBtnAddFolder() {
    // Returns the public actionButton field itself.
    return actionButton;
  }

  public ViewStubProxy getEmptyView() {
    // Returns the proxy; its view exists only after the stub has been inflated.
    return viewStubProxy;
  }

  public ReporterRecyclerView getList() {
    // The same object as the public recyclerView field.
    return recyclerView;
  }

  public ProgressBar getLoading() {
    // The same object as the public progressBar field; nothing here changes its visibility.
    return progressBar;
  }
}
