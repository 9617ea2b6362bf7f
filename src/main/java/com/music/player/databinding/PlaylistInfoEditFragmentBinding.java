/*
 * Declares the cover and name-field views of the playlist info editor and its two bindable
 * variables, a PlaylistInfoViewModel and a click listener. inflate builds R.layout.md through
 * ViewDataBinding.inflateInternal, and bind wraps a view that was already inflated from it. The
 * subclass implements the setters, which store into mViewModel and mClickListener and schedule a
 * rebind, and the getters return those fields.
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
 * The playlist info editor: the cover (clickListener picks a new one) and the name field.
 */
public abstract class PlaylistInfoEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.LPImageView cover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText editText;

  /**
   * The subclass setter writes this field, and it may be null. The name field's change listener
   * reads it each time an edit happens.
   */
  @Bindable
  protected com.music.player.module.viewmodels.PlaylistInfoViewModel mViewModel;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * The subclass passes in the already located cover and editText views, together with its
   * observable field count.
   */
  protected PlaylistInfoEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.LPImageView cover,
      androidx.appcompat.widget.AppCompatEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.editText = editText;
  }

  /**
   * Implementations store the model and schedule a rebind. The model is not applied to the views
   * right away.
   */
  public abstract void setViewModel(@Nullable com.music.player.module.viewmodels.PlaylistInfoViewModel viewModel);

  @Nullable
  public com.music.player.module.viewmodels.PlaylistInfoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PlaylistInfoEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaylistInfoEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true the inflated view is also added
    // to it.
    return ViewDataBinding.<PlaylistInfoEditFragmentBinding>inflateInternal(inflater, R.layout.md, root, attachToRoot, component);
  }

  @NonNull
  public static PlaylistInfoEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must attach binding.getRoot() itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PlaylistInfoEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaylistInfoEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast only holds for a view inflated from
    // R.layout.md.
    return (PlaylistInfoEditFragmentBinding) bind(component, view, R.layout.md);
  }
}
