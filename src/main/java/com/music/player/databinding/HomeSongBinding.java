/*
 * Base for a home section made of a title, a container frame and a horizontal recycler. It holds a
 * bindable click listener and a HomeComponentData value named song. Callers create it through
 * inflate, set values through the abstract setters that HomeSongBindingImpl implements, and read
 * the song back with getSong.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.TrendingHorizontalRecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.HomeComponentData;

public abstract class HomeSongBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TrendingHorizontalRecyclerView recyclerView;

  @NonNull
  public final LPTextView title;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The subclass setter stores the value here, and only its title is written to a view.
   */
  @Bindable
  protected HomeComponentData song;

  protected HomeSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TrendingHorizontalRecyclerView recyclerView, LPTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setSong(@Nullable HomeComponentData song);

  @Nullable
  public HomeComponentData getSong() {
    return song;
  }

  @NonNull
  public static HomeSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates, passing DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the section layout and casts the result to this type. When attachToRoot is false,
    // the view is returned without being added to root.
    return ViewDataBinding.<HomeSongBinding>inflateInternal(inflater, R.layout.ii, root, attachToRoot, component);
  }
  public View.OnClickListener getClickListener() { return clickListener; }
}
