/*
 * Holds typed references to five views of one layout and three bindable values: a drive-operation
 * view model, a label string and a click listener. The implementing class finds the views,
 * supplies the abstract setters and uses the three values when it binds views and handles clicks.
 * The static inflate helpers build the layout and return its binding. The getters at the end
 * return the same view fields under a second set of names.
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

import com.music.player.drive.viewmodel.AbsDriveOperationViewModel;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.shape.RoundButton;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentDriveOperationBinding extends ViewDataBinding {

    @NonNull
    public final RoundButton roundButton;

    @NonNull
    public final ViewStubProxy viewStubProxy;

    @NonNull
    public final LPImageView imageView;

    @NonNull
    public final ReporterRecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Read by the implementing class when the main button is clicked, not at bind time; null until
     * setViewModel runs.
     */
    @Bindable
    protected AbsDriveOperationViewModel viewModel;

    /**
     * Passed as is, possibly null, together with the view click to the view model's
     * startDriveOperation when the main button is clicked.
     */
    @Bindable
    protected String label;

    /**
     * Attached to imageView by the implementing class whenever it changes or the binding is fully
     * invalidated.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected FragmentDriveOperationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundButton roundButton, ViewStubProxy viewStubProxy, LPImageView imageView
        , ReporterRecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundButton = roundButton;
        this.viewStubProxy = viewStubProxy;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Each abstract setter lets the implementing class set its own dirty bit and request a rebind.
     */
    public abstract void setViewModel(@Nullable AbsDriveOperationViewModel viewModel);

    public abstract void setLabel(@Nullable String label);

    /**
     * Returns the stored label, or null until setLabel has been called.
     */
    @Nullable
    public String getLabel() {
        return label;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static FragmentDriveOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil, which is null unless one was
        // installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDriveOperationBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        // A null parent with attachToParent false returns the root detached; the caller must add
        // it to a hierarchy.
        return ViewDataBinding.<FragmentDriveOperationBinding>inflateInternal(inflater
            , R.layout.fz, null, false, component);
    }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Nullable
  public AbsDriveOperationViewModel getViewModel() {
    return viewModel;
  }

  // The names the screens read these views by.
  public RoundButton getBtnOperation() {
    // Returns the public roundButton field itself; there is no lookup or copy.
    return roundButton;
  }

  public ViewStubProxy getEmptyView() {
    // Returns the proxy, not a view; the stub's content exists only once the proxy has inflated
    // it.
    return viewStubProxy;
  }

  public LPImageView getIvSelectAll() {
    // The same object as imageView, whose click listener comes from setClickListener.
    return imageView;
  }

  public ReporterRecyclerView getList() {
    return recyclerView;
  }
}
