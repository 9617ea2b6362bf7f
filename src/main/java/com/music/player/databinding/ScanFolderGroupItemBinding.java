/*
 * Declares the typed binding for the folder-group row. It exposes the list view, keeps the bound
 * group in mFolderItem for getFolderItem, and leaves setFolderItem to the generated subclass. The
 * static inflate and bind overloads all funnel into the versions taking a component, which go
 * through ViewDataBinding with layout R.layout.na and cast the result to this type.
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
 * A group of hidden folders: folderItem is the group, the list holds its folders.
 */
public abstract class ScanFolderGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected app.core.FolderGroup mFolderItem;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected ScanFolderGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setFolderItem(@Nullable app.core.FolderGroup folderItem);

  @Nullable
  public app.core.FolderGroup getFolderItem() {
    return mFolderItem;
  }

  @NonNull
  public static ScanFolderGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanFolderGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.na, adds it to root only when attachToRoot is true, and returns the
    // binding the data binding library creates for that layout.
    return ViewDataBinding.<ScanFolderGroupItemBinding>inflateInternal(inflater, R.layout.na, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFolderGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the row is inflated detached, so the caller must
    // add the returned root to a parent itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ScanFolderGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFolderGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view as an instance of layout R.layout.na and casts it, so view is
    // expected to be that layout's root.
    return (ScanFolderGroupItemBinding) bind(component, view, R.layout.na);
  }
}
