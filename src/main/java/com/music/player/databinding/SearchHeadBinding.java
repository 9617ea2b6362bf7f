/*
 * Declares the typed binding for a search section head. It holds no public views, keeps the bound
 * string in mText for getText, and leaves setText to the subclass, which writes the string into a
 * private text view. The inflate and bind overloads end in the versions taking a component, with
 * layout R.layout.nk.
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
 * A section head of the search results; text is its title.
 */
public abstract class SearchHeadBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mText;

  /**
   * Takes no view arguments, because the only view is held privately by the implementation.
   */
  protected SearchHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static SearchHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.nk, attaches it to root only when attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<SearchHeadBinding>inflateInternal(inflater, R.layout.nk, root, attachToRoot, component);
  }

  @NonNull
  public static SearchHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses DataBindingUtil's default component; view must be the root of an R.layout.nk layout for
   * the cast to hold.
   */
  public static SearchHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchHeadBinding) bind(component, view, R.layout.nk);
  }
}
