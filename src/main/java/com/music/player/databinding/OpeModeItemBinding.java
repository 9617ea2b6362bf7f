/*
 * Defines the mode row binding: its text and selection views, one bindable value (the click
 * listener) and the factories for its layout. OpeModeItemBindingImpl's setter writes the listener
 * into a protected field, and a bind pass installs it on the root. The getter only reads the
 * field, so it returns null until the listener is set. The text and the selection mark are plain
 * fields that callers update directly.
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
 * A mode row of the video operation panel: its name and a selected mark; clickListener is the row click.
 */
public abstract class OpeModeItemBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPTextView textView;

  /**
   * No binding expression drives this image, so showing or hiding the mark is left to the caller.
   */
  @NonNull
  public final com.music.player.module.base.widget.LPImageView imgSelect;

  /**
   * Null until setClickListener is called. A null value clears the root's click handler on the
   * next pass.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected OpeModeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPTextView textView,
      com.music.player.module.base.widget.LPImageView imgSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imgSelect = imgSelect;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static OpeModeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpeModeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and returns its binding cast to this type.
    return ViewDataBinding.<OpeModeItemBinding>inflateInternal(inflater, R.layout.lw, root, attachToRoot, component);
  }

  @NonNull
  public static OpeModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the row's root layout parameters wait until a container adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OpeModeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpeModeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the row layout. The result is cast to this type.
    return (OpeModeItemBinding) bind(component, view, R.layout.lw);
  }
}
