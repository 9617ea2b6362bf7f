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

/**
 * A cloud-drive transfer row: a progress bar and percent text, a subtitle, a secondary text and an error mark.
 */
public abstract class ItemDriveCardProgressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView tvProgress;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView subtitle;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView secondaryText;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView error;

  protected ItemDriveCardProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar progress,
      com.music.player.module.base.widget.LPTextView tvProgress,
      com.music.player.module.base.widget.LPTextView subtitle,
      com.music.player.module.base.widget.LPTextView secondaryText,
      com.music.player.module.base.widget.LPImageView error) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.tvProgress = tvProgress;
    this.subtitle = subtitle;
    this.secondaryText = secondaryText;
    this.error = error;
  }

  @NonNull
  public static ItemDriveCardProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDriveCardProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDriveCardProgressBinding>inflateInternal(inflater, R.layout.iv, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDriveCardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDriveCardProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDriveCardProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDriveCardProgressBinding) bind(component, view, R.layout.iv);
  }
}
