/*
 * Abstract binding for a Google Drive file row. It holds a checkbox, thumbnail and menu images,
 * and name and size texts, along with bindable selection mode, checked state, click listener and a
 * Drive File model. Its inflate overloads take a parent and attachToRoot and inflate R.layout.en.
 * The concrete subclass decides how each bindable field reaches the views.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.api.services.drive.model.File;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DownloadDriveFileItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LPImageView thumbnailImage;

  @NonNull
  public final LPImageView menuImage;

  @NonNull
  public final LPTextView nameText;

  @NonNull
  public final LPTextView sizeText;

  /**
   * A plain boolean, so it reads false until setSelectionMode is called.
   */
  @Bindable
  protected boolean mSelectionMode;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * A plain boolean, so it reads false until setChecked is called.
   */
  @Bindable
  protected boolean mChecked;

  /**
   * Drive API file model; it is null until a value is assigned.
   */
  @Bindable
  protected File mFile;

  protected DownloadDriveFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, LPImageView thumbnailImage, LPImageView menuImage,
      LPTextView nameText, LPTextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.thumbnailImage = thumbnailImage;
    this.menuImage = menuImage;
    this.nameText = nameText;
    this.sizeText = sizeText;
  }

  public abstract void setSelectionMode(boolean selectionMode);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setChecked(boolean checked);

  @NonNull
  public static DownloadDriveFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadDriveFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against the given parent; when attachToRoot is true the root is also added to it.
    return ViewDataBinding.<DownloadDriveFileItemBinding>inflateInternal(inflater, R.layout.en, root, attachToRoot, component);
  }
  public boolean getSelectionMode() { return mSelectionMode; }
  public View.OnClickListener getClickListener() { return mClickListener; }
  public boolean getChecked() { return mChecked; }
  public File getFile() { return mFile; }
  /**
   * Returns the same view as the public sizeText field, under another name.
   */
  public LPTextView getSubtitle() { return sizeText; }
}
