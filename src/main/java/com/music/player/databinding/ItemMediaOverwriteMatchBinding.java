/*
 * Holds the two text views of a media row and creates or attaches the binding for its layout.
 * Every inflate overload ends in inflateInternal with the same layout id, and they differ only in
 * parent, attach flag and component. The bind overloads return the binding for a view already
 * inflated from that layout. ItemMediaOverwriteMatchBindingImpl fills titleText and messageText
 * once, in its constructor, so both stay fixed afterwards.
 */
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
 * A media row of the overwrite screen: the title and, below it, the file name.
 */
public abstract class ItemMediaOverwriteMatchBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPTextView titleText;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView messageText;

  protected ItemMediaOverwriteMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPTextView titleText,
      com.music.player.module.base.widget.LPTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public static ItemMediaOverwriteMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMediaOverwriteMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding cast to this type. A non-null root with
    // attachToRoot false still lets the row's root layout parameters be resolved against that
    // parent without adding the row to it.
    return ViewDataBinding.<ItemMediaOverwriteMatchBinding>inflateInternal(inflater, R.layout.j_, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMediaOverwriteMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout root's layout parameters are not resolved here, so they take
    // effect only once a container adds the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMediaOverwriteMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMediaOverwriteMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this same layout, because the lookup is tied to that
    // layout id. The result is cast to this type.
    return (ItemMediaOverwriteMatchBinding) bind(component, view, R.layout.j_);
  }
}
