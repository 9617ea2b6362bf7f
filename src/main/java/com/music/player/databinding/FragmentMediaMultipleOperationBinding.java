/*
 * Declares a layout's views: an image view, a list, a toolbar and a ViewStubProxy wrapping a
 * layout that is inflated only on demand, plus a bindable click listener. The static inflate
 * methods build a binding from the layout resource, and the getters return these same objects
 * under other names.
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

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.ReporterRecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentMediaMultipleOperationBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView imageView;

  @NonNull
  public final ReporterRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewStubProxy viewStub;

  protected FragmentMediaMultipleOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LPImageView imageView, ReporterRecyclerView recyclerView,
      Toolbar toolbar, ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.viewStub = viewStub;
  }

  @Bindable
  protected View.OnClickListener mClickListener;

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static FragmentMediaMultipleOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaMultipleOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // view to its container.
    return ViewDataBinding.<FragmentMediaMultipleOperationBinding>inflateInternal(inflater, R.layout.gp, null, false, component);
  }

  // The names the screens read these views by.
  public LPImageView getIvSelectAll() {
    return imageView;
  }

  public ReporterRecyclerView getList() {
    return recyclerView;
  }

  /**
   * The proxy exists at once, but its inflated view and binding do not exist until the stub is
   * inflated.
   */
  public ViewStubProxy getViewStubOperation() {
    return viewStub;
  }
  public View.OnClickListener getClickListener() { return mClickListener; }
}
