/*
 * Base binding for a title row that holds one text view and a bindable model. setModel is
 * abstract, and inflate creates the layout and returns this binding.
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

import app.core.LastAddedItem;

public abstract class LastaddTitleBinding extends ViewDataBinding {
  @NonNull
  public final LPTextView title;

  @Bindable
  protected LastAddedItem model;

  /**
   * The title view is passed in already located and stays fixed from then on.
   */
  protected LastaddTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setModel(@Nullable LastAddedItem model);

  /**
   * Passes the default binding component to the deprecated overload below.
   */
  @NonNull
  public static LastaddTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LastaddTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LastaddTitleBinding>inflateInternal(inflater, R.layout.jr, parent, attachToParent, component);
  }

  /**
   * Returns the model field. Nothing in this class assigns it, so only a subclass can make it
   * non-null.
   */
  @Nullable
  public LastAddedItem getModel() {
    return model;
  }
}
