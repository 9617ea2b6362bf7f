/*
 * Declares the view fields and bindable variables of the visualizer background layout, plus the
 * static ways to get an instance of it. inflate builds the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that has already been inflated; both use
 * R.layout.m5. The concrete subclass passes the located views into the constructor and implements
 * the two setters, which store into mData and mClickListener and schedule a rebind. The getters
 * read those fields back.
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
 * A visualizer background of the player background picker: background, rotating cover, mask and the visualizer; clickListener selects it.
 */
public abstract class PlayerBgVisualizerBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPConstraintLayout constraintLayout;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivBackground;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivCover;

  @NonNull
  public final com.music.player.module.base.widget.shape.RoundView roundView;

  @NonNull
  public final com.music.player.module.base.widget.visualizer.AudioVisualizerView visualizerView;

  /**
   * The subclass setter writes this field. getData returns the last value set, or null before any
   * call.
   */
  @Bindable
  protected com.music.player.module.playpage.bg.PlayerBgData mData;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already located and cast by the subclass.
   */
  protected PlayerBgVisualizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPConstraintLayout constraintLayout,
      com.google.android.material.imageview.ShapeableImageView ivBackground,
      com.google.android.material.imageview.ShapeableImageView ivCover,
      com.music.player.module.base.widget.shape.RoundView roundView,
      com.music.player.module.base.widget.visualizer.AudioVisualizerView visualizerView) {
    // The superclass keeps the root and the component, so this must run before the view fields are
    // assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.roundView = roundView;
    this.visualizerView = visualizerView;
  }

  /**
   * Implementations store the value and schedule a rebind instead of updating views at once.
   */
  public abstract void setData(@Nullable com.music.player.module.playpage.bg.PlayerBgData data);

  @Nullable
  public com.music.player.module.playpage.bg.PlayerBgData getData() {
    return mData;
  }

  /**
   * The value is applied on the next binding pass, not during this call.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PlayerBgVisualizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerBgVisualizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated view, and when attachToRoot is true the
    // view is also added to root.
    return ViewDataBinding.<PlayerBgVisualizerBinding>inflateInternal(inflater, R.layout.m5, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerBgVisualizerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add binding.getRoot() to a container
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerBgVisualizerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerBgVisualizerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is built, so the view must come from R.layout.m5
    // for the cast to hold.
    return (PlayerBgVisualizerBinding) bind(component, view, R.layout.m5);
  }
}
