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
 * A media row of the media-info match screen: the title and a message line.
 */
public abstract class ItemMediaInfoMatchBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPTextView titleText;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView messageText;

  protected ItemMediaInfoMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPTextView titleText,
      com.music.player.module.base.widget.LPTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public static ItemMediaInfoMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMediaInfoMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMediaInfoMatchBinding>inflateInternal(inflater, R.layout.j9, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMediaInfoMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMediaInfoMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMediaInfoMatchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMediaInfoMatchBinding) bind(component, view, R.layout.j9);
  }
}
