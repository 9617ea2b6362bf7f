/*
 * Abstract binding base for the hidden-songs settings layout. It holds final references to the
 * layout's views, the bindable view model and checked-change listener, and static inflate helpers.
 * A generated subclass passes the views in through the constructor and implements setViewModel.
 * inflateWithComponent obtains the instance through inflateInternal for layout gb.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.v4.gui.viewmodels.SongsHiddenSettingsViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentHiddenSettingBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ReporterRecyclerView recyclerView;

  @NonNull
  public final LPTextView titleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LPTextView primaryText;

  @NonNull
  public final LPTextView tertiaryText;

  @NonNull
  public final LPTextView secondaryText;

  @NonNull
  public final LPTextView quaternaryText;

  /**
   * Protected so the implementation's setViewModel can write it directly. getViewModel only reads
   * it back.
   */
  @Bindable
  protected SongsHiddenSettingsViewModel viewModel;

  /**
   * No abstract setter is declared here. The shown implementation stores this listener in
   * setCheckedListener, and getCheckedListener returns it.
   */
  @Bindable
  protected CompoundButton.OnCheckedChangeListener checkedListener;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the shown implementation
   * passes 2.
   */
  protected FragmentHiddenSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nestedScrollView, ReporterRecyclerView recyclerView, LPTextView titleView,
      Toolbar toolbar, LPTextView primaryText, LPTextView tertiaryText, LPTextView secondaryText,
      LPTextView quaternaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.primaryText = primaryText;
    this.tertiaryText = tertiaryText;
    this.secondaryText = secondaryText;
    this.quaternaryText = quaternaryText;
  }

  public abstract void setViewModel(@Nullable SongsHiddenSettingsViewModel viewModel);

  @NonNull
  public static FragmentHiddenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which may be null if none has been set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHiddenSettingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached anywhere, so
    // the caller must add it to a view hierarchy. The cast holds only if layout gb is bound to
    // this type.
    return (FragmentHiddenSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.gb, null, false, component);
  }

  @Nullable
  public SongsHiddenSettingsViewModel getViewModel() {
    return viewModel;
  }
  public CompoundButton.OnCheckedChangeListener getCheckedListener() { return checkedListener; }
}
