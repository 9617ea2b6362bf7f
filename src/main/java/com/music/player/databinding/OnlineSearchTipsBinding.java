/*
 * Exposes the single action button of the online search tip, plus the factories that inflate or
 * attach its layout. The constructor sets the button once, and it is never reassigned.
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
 * The tip shown under local search results, with one button that searches online.
 */
public abstract class OnlineSearchTipsBinding extends ViewDataBinding {
  /**
   * This is the only view exposed. Callers attach click handling themselves, because this binding
   * has no bindable listener.
   */
  @NonNull
  public final com.music.player.module.base.widget.shape.RoundTextView btnOperation;

  protected OnlineSearchTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.shape.RoundTextView btnOperation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOperation = btnOperation;
  }

  @NonNull
  public static OnlineSearchTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnlineSearchTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the tip layout and returns its binding cast to this type. With attachToRoot true
    // the tip is added to root at once.
    return ViewDataBinding.<OnlineSearchTipsBinding>inflateInternal(inflater, R.layout.lv, root, attachToRoot, component);
  }

  @NonNull
  public static OnlineSearchTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tip's root layout parameters wait until a container adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OnlineSearchTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnlineSearchTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the tip layout. The result is cast to this type.
    return (OnlineSearchTipsBinding) bind(component, view, R.layout.lv);
  }
}
