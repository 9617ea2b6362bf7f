/*
 * Base binding for a task row. It holds the row's four views (action button, subtitle, icon and
 * title) and two bindable inputs, a task and a click listener. Their setters are abstract, so a
 * subclass applies them to the views. A caller gets an instance from inflate, then sets the task
 * and the listener, and the views change on the next binding pass.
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
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.model.LarkTask;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class ItemTaskBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final LPTextView subtitle;

  @NonNull
  public final LPImageView icon;

  @Bindable
  protected View.OnClickListener clickListener;

  @NonNull
  public final LPTextView title;

  @Bindable
  protected LarkTask task;

  /**
   * The views are passed in already located, so these final fields are set once here and stay the
   * same for the life of the binding.
   */
  protected ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView actionButton, LPTextView subtitle, LPImageView icon, LPTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setTask(@Nullable LarkTask task);

  @Nullable
  public LarkTask getTask() {
    return task;
  }

  /**
   * Passes the default binding component to the deprecated four-argument overload below.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, R.layout.jm, parent, attachToParent, component);
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }
}
