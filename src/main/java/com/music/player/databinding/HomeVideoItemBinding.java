/*
 * Base for one video tile with an image, a progress bar and a title, all driven by one bindable
 * MediaWrapper. inflate creates the concrete binding, setMediaWrapper stores the value and
 * getMediaWrapper returns it.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.media.MediaWrapper;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class HomeVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LPTextView title;

  /**
   * The only bindable value; the subclass feeds it to all three views together.
   */
  @Bindable
  protected MediaWrapper mediaWrapper;

  protected HomeVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView imageView, ProgressBar progressBar, LPTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.title = title;
  }

  public abstract void setMediaWrapper(@Nullable MediaWrapper mediaWrapper);

  @Nullable
  public MediaWrapper getMediaWrapper() {
    return mediaWrapper;
  }

  @NonNull
  public static HomeVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates, passing DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the tile layout and returns the binding the data binding library creates for it.
    return ViewDataBinding.<HomeVideoItemBinding>inflateInternal(inflater, R.layout.ik, root, attachToRoot, component);
  }
}
