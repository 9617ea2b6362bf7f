/*
 * Declares the typed binding for a folder row. It has four public final view fields that the
 * constructor sets once, and no bound variables, so the row is filled from code through these
 * fields. The inflation and binding overloads each end in the versions taking a component, which
 * use layout R.layout.nb through ViewDataBinding and cast the result.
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
 * A folder row of the scan settings: a check box, a title and a subtitle in a clickable row.
 */
public abstract class ScanFoldersItemBinding extends ViewDataBinding {
  /**
   * This is the layout root itself; the implementation takes it from slot 0 of the mapped views.
   */
  @NonNull
  public final android.widget.LinearLayout linearLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox checkBox;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView titleText;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView subtitleText;

  /**
   * The generated subclass passes the views in this order; they are marked NonNull, so none may be
   * null.
   */
  protected ScanFoldersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout linearLayout,
      androidx.appcompat.widget.AppCompatCheckBox checkBox,
      com.music.player.module.base.widget.LPTextView titleText,
      com.music.player.module.base.widget.LPTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ScanFoldersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanFoldersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies the layout params and the new view is left
    // detached.
    return ViewDataBinding.<ScanFoldersItemBinding>inflateInternal(inflater, R.layout.nb, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFoldersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ScanFoldersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFoldersItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for view as layout R.layout.nb, cast to this type; view is expected to
    // be that layout's root.
    return (ScanFoldersItemBinding) bind(component, view, R.layout.nb);
  }
}
