/*
 * Abstract binding for a cloud drive screen: eleven views held as final fields plus one bindable
 * view model. The views arrive once through the constructor. The view model is set later through
 * setViewModel, which subclasses implement, and read back through getViewModel. The inflate
 * overloads create the screen without a parent, so the caller attaches the root itself. The
 * getters at the end return the same objects under other names: getList gives recyclerView,
 * getProgress progressBar, getEmptyContainer contentLayout, getResumeOrPause addImage and
 * getPopupView iconImage.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.drive.viewmodel.CloudDriveViewModel;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.shape.RoundButton;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentCloudDriveBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LPImageView closeImage;

  @NonNull
  public final ReporterRecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LPImageView addImage;

  @NonNull
  public final LPTextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LPImageView iconImage;

  @Bindable
  protected CloudDriveViewModel viewModel;

  /**
   * Three parameters share the LPImageView type (closeImage, addImage and iconImage), so a
   * subclass call that swaps them still compiles but binds the wrong views.
   */
  protected FragmentCloudDriveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton actionButton, ConstraintLayout contentLayout, Guideline guideline,
      LPImageView closeImage, ReporterRecyclerView recyclerView, View divider,
      ProgressBar progressBar, LPImageView addImage, LPTextView emptyText, Toolbar toolbar,
      LPImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.closeImage = closeImage;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.progressBar = progressBar;
    this.addImage = addImage;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
    this.iconImage = iconImage;
  }

  /**
   * The implementation stores the model and schedules a rebind; its click handler reads the model
   * only when a click happens, so the model can be set after the views exist.
   */
  public abstract void setViewModel(@Nullable CloudDriveViewModel viewModel);

  @NonNull
  public static FragmentCloudDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so no parent resolves the root's layout params
    // and nothing is attached; the caller must add the returned root to its container.
    return ViewDataBinding.<FragmentCloudDriveBinding>inflateInternal(inflater, R.layout.fu, null, false, component);
  }

  @Nullable
  public CloudDriveViewModel getViewModel() {
    return viewModel;
  }

  // The names the screens read these views by.
  public ReporterRecyclerView getList() {
    return recyclerView;
  }

  public ProgressBar getProgress() {
    return progressBar;
  }

  public ConstraintLayout getEmptyContainer() {
    return contentLayout;
  }

  public LPImageView getResumeOrPause() {
    // Returns addImage itself, so any icon or listener a caller sets here changes that same view.
    return addImage;
  }

  public LPImageView getPopupView() {
    return iconImage;
  }
}
