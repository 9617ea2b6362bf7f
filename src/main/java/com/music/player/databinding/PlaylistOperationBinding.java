/*
 * Declares the views and the three click listeners of a playlist operation bar, along with the
 * static ways to inflate or bind its layout. The subclass places mClickListenerOne, Two and Three
 * on the action, collect and more buttons. The base exposes only the collect and more views; the
 * action button stays private to the subclass. inflate and bind both go to R.layout.me.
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
 * The operation bar of a playlist page: the main action, collect and more buttons, one listener each.
 */
public abstract class PlaylistOperationBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPImageView ivCollect;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView ivMore;

  /**
   * Applied to the action button by the subclass. Like the other two listeners, it is null until
   * its setter runs.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListenerOne;

  @Bindable
  protected android.view.View.OnClickListener mClickListenerTwo;

  /**
   * Applied to ivMore by the subclass; getClickListenerThree returns the last value set.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListenerThree;

  /**
   * Only two views come through here, because the subclass keeps the action button in its own
   * field.
   */
  protected PlaylistOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPImageView ivCollect,
      com.music.player.module.base.widget.LPImageView ivMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCollect = ivCollect;
    this.ivMore = ivMore;
  }

  /**
   * Implementations store the listener and schedule a rebind. The listener reaches its button on
   * the next binding pass.
   */
  public abstract void setClickListenerOne(@Nullable android.view.View.OnClickListener clickListenerOne);

  @Nullable
  public android.view.View.OnClickListener getClickListenerOne() {
    return mClickListenerOne;
  }

  public abstract void setClickListenerTwo(@Nullable android.view.View.OnClickListener clickListenerTwo);

  @Nullable
  public android.view.View.OnClickListener getClickListenerTwo() {
    return mClickListenerTwo;
  }

  public abstract void setClickListenerThree(@Nullable android.view.View.OnClickListener clickListenerThree);

  @Nullable
  public android.view.View.OnClickListener getClickListenerThree() {
    return mClickListenerThree;
  }

  @NonNull
  public static PlaylistOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaylistOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true the inflated view is also added
    // to it.
    return ViewDataBinding.<PlaylistOperationBinding>inflateInternal(inflater, R.layout.me, root, attachToRoot, component);
  }

  @NonNull
  public static PlaylistOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must attach binding.getRoot() itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PlaylistOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaylistOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast only holds for a view inflated from
    // R.layout.me.
    return (PlaylistOperationBinding) bind(component, view, R.layout.me);
  }
}
