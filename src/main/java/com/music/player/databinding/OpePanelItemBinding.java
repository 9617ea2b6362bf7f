/*
 * Declares the panel entry binding: an icon view, a title view and two bindable values, the panel
 * item and the click listener. The values sit in protected fields that implementations of the
 * abstract setters write, and the getters read them back, returning null until set. The
 * three-argument and one-argument inflate overloads forward to the four-argument form, which
 * reaches inflateInternal with the entry layout, and bind attaches to a view already built from
 * that layout.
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
 * An entry of the video operation panel: icon and title; item is the entry, clickListener the click.
 */
public abstract class OpePanelItemBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPImageView imageView;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView titleView;

  /**
   * Null until setItem is called. getItem returns this field as it stands.
   */
  @Bindable
  protected app.core.PanelItem mItem;

  /**
   * Null until setClickListener is called. getClickListener returns this field as it stands.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected OpePanelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPImageView imageView,
      com.music.player.module.base.widget.LPTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable app.core.PanelItem item);

  @Nullable
  public app.core.PanelItem getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static OpePanelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpePanelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the entry layout and returns its binding cast to this type. With attachToRoot true
    // the entry is added to root at once.
    return ViewDataBinding.<OpePanelItemBinding>inflateInternal(inflater, R.layout.lx, root, attachToRoot, component);
  }

  @NonNull
  public static OpePanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the entry's root layout parameters are not resolved until a
    // container adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OpePanelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpePanelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the entry layout. The result is cast to this type.
    return (OpePanelItemBinding) bind(component, view, R.layout.lx);
  }
}
