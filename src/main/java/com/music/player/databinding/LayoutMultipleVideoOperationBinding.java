/*
 * Base type for a layout with one RoundButton and two bindable values: whether the button is
 * enabled, and its click listener. Callers read the values through the getters, and a subclass
 * applies them to the button.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.shape.RoundButton;

public abstract class LayoutMultipleVideoOperationBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton actionButton;

  @Bindable
  protected Boolean enabled;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Receives the button already found by the subclass; the local field count goes straight to
   * ViewDataBinding.
   */
  protected LayoutMultipleVideoOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  /**
   * Returns the last value set, which can be null; null means nothing has been assigned.
   */
  public Boolean getEnabled() { return enabled; }
  public View.OnClickListener getClickListener() { return clickListener; }
}
