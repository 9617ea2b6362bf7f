/*
 * Declares the view fields of the recommended-sites layout and the static ways to get a binding
 * for it. There are no bindable variables, so the binding only hands out the text view, image view
 * and RecyclerView for the caller to fill in and wire up. inflate builds R.layout.n9 through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it.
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
 * The recommended-sites block: a title, a more button and the list of sites.
 */
public abstract class RecommendSitesBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPTextView textView;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView imageView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The views arrive already located, together with the observable field count, from the subclass
   * that maps the layout's tagged views.
   */
  protected RecommendSitesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPTextView textView,
      com.music.player.module.base.widget.LPImageView imageView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecommendSitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendSitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true the inflated view is also added
    // to it.
    return ViewDataBinding.<RecommendSitesBinding>inflateInternal(inflater, R.layout.n9, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendSitesBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must add binding.getRoot() to a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendSitesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendSitesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast only holds for a view inflated from
    // R.layout.n9.
    return (RecommendSitesBinding) bind(component, view, R.layout.n9);
  }
}
