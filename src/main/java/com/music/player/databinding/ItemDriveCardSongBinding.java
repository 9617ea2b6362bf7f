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
 * A cloud-drive song row: cover (action image), title, status subtitle, status icon, download progress and a tag; clickListener is the row click.
 */
public abstract class ItemDriveCardSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootFrame;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView actionImage;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView titleText;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView subtitle;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView icon;

  @NonNull
  public final android.widget.ProgressBar downloadProgress;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView ivTag;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ItemDriveCardSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootFrame,
      com.music.player.module.base.widget.LPImageView actionImage,
      com.music.player.module.base.widget.LPTextView titleText,
      com.music.player.module.base.widget.LPTextView subtitle,
      com.music.player.module.base.widget.LPImageView icon,
      android.widget.ProgressBar downloadProgress,
      com.music.player.module.base.widget.LPImageView ivTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.actionImage = actionImage;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.icon = icon;
    this.downloadProgress = downloadProgress;
    this.ivTag = ivTag;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemDriveCardSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDriveCardSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDriveCardSongBinding>inflateInternal(inflater, R.layout.iw, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDriveCardSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDriveCardSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDriveCardSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDriveCardSongBinding) bind(component, view, R.layout.iw);
  }
}
