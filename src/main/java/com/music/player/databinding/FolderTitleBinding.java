/*
 * Abstract binding for a layout with one text view and one bindable String, title. Subclasses
 * implement setTitle to store the value and schedule a rebind. getTitle returns the stored field,
 * so it shows the last value set even before the view has been updated.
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

import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FolderTitleBinding extends ViewDataBinding {
  @NonNull
  public final LPTextView titleText;

  @Bindable
  protected String title;

  /**
   * Only the text view is passed up; the subclass keeps the root container itself.
   */
  protected FolderTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * The implementation also sends a property-change notification for the title's id, so observers
   * of this binding learn of each set.
   */
  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static FolderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FolderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with an optional parent and component; the runtime picks the concrete
    // subclass for it.
    return ViewDataBinding.<FolderTitleBinding>inflateInternal(inflater, R.layout.fe, root, attachToRoot, component);
  }

  @Nullable
  public String getTitle() {
    return title;
  }
}
