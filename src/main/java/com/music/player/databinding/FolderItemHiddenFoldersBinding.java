/*
 * Holds the typed view handle for a row layout with two image views, a root constraint layout and
 * two text views, each passed in once by a subclass constructor and then kept as a final public
 * field. Callers get an instance through the static inflate overloads, which name the layout
 * resource and let the data-binding runtime build the concrete subclass.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FolderItemHiddenFoldersBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView actionImage;

  @NonNull
  public final LPImageView iconImage;

  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final LPTextView subtitleText;

  @NonNull
  public final LPTextView titleText;

  /**
   * The two image views share a type, and so do the two text views, so a subclass that passes two
   * of them in the wrong order still compiles but wires the wrong views.
   */
  protected FolderItemHiddenFoldersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView actionImage, LPImageView iconImage, LPConstraintLayout rootLayout,
      LPTextView subtitleText, LPTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Passes DataBindingUtil's process-wide default component, which is null unless the app has set
   * one.
   */
  @NonNull
  public static FolderItemHiddenFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FolderItemHiddenFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root; otherwise root only supplies
    // layout params and may be null.
    return ViewDataBinding.<FolderItemHiddenFoldersBinding>inflateInternal(inflater, R.layout.fc, root, attachToRoot, component);
  }
}
