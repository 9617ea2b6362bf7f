/*
 * Abstract binding that exposes a screen's scroll view and toolbar as final fields, each set once
 * through the constructor; it declares no bindable variables and no inflate overloads.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPNestedscrollview;

public abstract class FragmentAppWidgetIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final LPNestedscrollview scrollView;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentAppWidgetIntroduceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LPNestedscrollview scrollView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }
}
