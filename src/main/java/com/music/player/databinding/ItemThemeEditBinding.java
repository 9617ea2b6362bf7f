/*
 * Base binding for a theme edit tile, holding one round view and a bindable click listener whose
 * setter is abstract. inflate creates the layout and returns this binding, and a caller then sets
 * the listener.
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

import com.music.player.module.base.widget.shape.RoundView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class ItemThemeEditBinding extends ViewDataBinding {
  @NonNull
  public final RoundView swatch;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The round view arrives already located and stays fixed from then on.
   */
  protected ItemThemeEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundView swatch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swatch = swatch;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Passes the default binding component to the deprecated overload below.
   */
  @NonNull
  public static ItemThemeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThemeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemThemeEditBinding>inflateInternal(inflater, R.layout.jp, parent, attachToParent, component);
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }
}
