/*
 * Abstract binding for a screen with a back image, a list, a toolbar and an empty-state text, all
 * held as final fields, plus a bindable task view model that subclasses set and getTaskViewModel
 * returns. The inflate overloads create the screen without a parent. getList is another accessor
 * for recyclerView.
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

import com.music.player.drive.viewmodel.CloudDriveTaskViewModel;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.ReporterRecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentCloudProgressBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView backImage;

  @NonNull
  public final ReporterRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LPTextView emptyText;

  @Bindable
  protected CloudDriveTaskViewModel taskViewModel;

  /**
   * Each view is passed once and kept in a final field, so none can be replaced after
   * construction.
   */
  protected FragmentCloudProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LPImageView backImage, ReporterRecyclerView recyclerView,
      Toolbar toolbar, LPTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  /**
   * The implementation keeps the model for click handling; with null set, later clicks do nothing.
   */
  public abstract void setTaskViewModel(@Nullable CloudDriveTaskViewModel taskViewModel);

  @NonNull
  public static FragmentCloudProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached; the caller adds the returned root to its
    // container.
    return ViewDataBinding.<FragmentCloudProgressBinding>inflateInternal(inflater, R.layout.fv, null, false, component);
  }

  @Nullable
  public CloudDriveTaskViewModel getTaskViewModel() {
    return taskViewModel;
  }

  // The names the screens read these views by.
  public ReporterRecyclerView getList() {
    return recyclerView;
  }
}
