/*
 * Base for a playlist tile layout that exposes its image and title views and holds a bindable
 * click listener. The inflate helpers build the concrete binding from the layout resource, and a
 * subclass supplies setOnClickListener.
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

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class HomePrifmPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView imageView;

  @NonNull
  public final LPTextView title;

  @Bindable
  protected View.OnClickListener clickListener;

  protected HomePrifmPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView imageView, LPTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.title = title;
  }

  /**
   * The setter is named setOnClickListener while the getter is getClickListener; both read or
   * write the same clickListener field.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static HomePrifmPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomePrifmPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the data binding library creates for it. The new
    // view is added to root only when attachToRoot is true.
    return ViewDataBinding.<HomePrifmPlaylistBinding>inflateInternal(inflater, R.layout.ih, root, attachToRoot, component);
  }
  public View.OnClickListener getClickListener() { return clickListener; }
}
