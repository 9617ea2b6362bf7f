/*
 * Declares the bindable values of a sign-in day cell, signDayItem and clickListener, plus the
 * factories that inflate or attach its layout. The values sit in protected fields.
 * ItemSignDayBindingImpl's setters write these fields and then schedule a rebind, and the getters
 * only read them back, so both return null until set. The layout exposes no child views as fields,
 * so every update goes through the root view.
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
 * A day of the sign-in calendar; the row is selected once the day is signed.
 */
public abstract class ItemSignDayBinding extends ViewDataBinding {
  /**
   * A bind pass reads this to decide whether the root is selected. A null item leaves the root
   * unselected.
   */
  @Bindable
  protected app.core.SignDay mSignDayItem;

  /**
   * A bind pass installs this on the root view. A null value clears the root's click handler.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ItemSignDayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSignDayItem(@Nullable app.core.SignDay signDayItem);

  @Nullable
  public app.core.SignDay getSignDayItem() {
    return mSignDayItem;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemSignDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSignDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the cell layout and returns its binding cast to this type. attachToRoot true adds
    // the cell to root at once.
    return ViewDataBinding.<ItemSignDayBinding>inflateInternal(inflater, R.layout.jk, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSignDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the cell's root layout parameters are not resolved until a
    // container adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSignDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSignDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this cell layout. The result is cast to this type.
    return (ItemSignDayBinding) bind(component, view, R.layout.jk);
  }
}
