/*
 * Base binding for a task group row. It holds an icon, a title, a divider and a nested list view,
 * plus two bindable inputs, a task group and a click listener, whose setters are abstract. inflate
 * creates the layout and returns this binding, and the group and listener are then set on it. The
 * list is only exposed to callers, since nothing here binds data into it.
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
import com.music.player.module.base.widget.ReporterRecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.TaskGroup;

public abstract class ItemTaskGroupBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView icon;

  @Bindable
  protected View.OnClickListener clickListener;

  @NonNull
  public final ReporterRecyclerView list;

  @Bindable
  protected TaskGroup group;

  @NonNull
  public final LPTextView title;

  @NonNull
  public final View divider;

  /**
   * The views arrive already located, so these final fields stay fixed for the life of the
   * binding.
   */
  protected ItemTaskGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView icon, ReporterRecyclerView list, LPTextView title, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.list = list;
    this.title = title;
    this.divider = divider;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setGroup(@Nullable TaskGroup group);

  @Nullable
  public TaskGroup getGroup() {
    return group;
  }

  /**
   * Passes the default binding component to the deprecated overload below.
   */
  @NonNull
  public static ItemTaskGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskGroupBinding>inflateInternal(inflater, R.layout.jn, parent, attachToParent, component);
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  // The names the screens read these views by.
  public ReporterRecyclerView getTaskList() {
    return list;
  }
}
