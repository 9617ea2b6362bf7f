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
import com.music.player.module.message.data.ChangeLog;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * Base data-binding class for one change-log row with content, date and version text views, driven
 * by a single bindable ChangeLog. Callers inflate it and then pass a ChangeLog to setChangeLog.
 * The subclass turns that value into text for the three views on the next binding pass, and
 * getChangeLog returns the last value set, which may be null.
 */
public abstract class ChangeLogItemBinding extends ViewDataBinding {

  @NonNull
  public final LPTextView contentView;

  @NonNull
  public final LPTextView dateView;

  @NonNull
  public final LPTextView versionView;

  @Bindable
  protected ChangeLog changeLog;

  protected ChangeLogItemBinding(
      Object component,
      View view,
      int fieldCount,
      LPTextView contentView,
      LPTextView dateView,
      LPTextView versionView
  ) {
    super(component, view, fieldCount);
    this.contentView = contentView;
    this.dateView = dateView;
    this.versionView = versionView;
  }


  @NonNull
  public static ChangeLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangeLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeLogItemBinding>inflateInternal(inflater,
        R.layout.co,
        root, attachToRoot, component);
  }


  /**
   * Accepts null; the implementation then passes null content to the content text view.
   */
  public abstract void setChangeLog(@Nullable ChangeLog changeLog);

  @Nullable
  public ChangeLog getChangeLog() {
    return changeLog;
  }
}
