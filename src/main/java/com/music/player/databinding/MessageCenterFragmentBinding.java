/*
 * Exposes the message center's toolbar, list and empty view, plus the inflate and bind factories
 * for its layout. The empty view is held as a ViewStubProxy rather than a view, because its
 * content is inflated only when needed. Callers check or inflate it through the proxy. All three
 * fields are set once by the constructor and are final.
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
 * The message center: a toolbar, the message list and an empty view (a view stub).
 */
public abstract class MessageCenterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.music.player.module.base.widget.ReporterRecyclerView list;

  /**
   * This wraps a ViewStub. The proxy's root view is null until the stub is inflated, so code that
   * shows the empty state has to inflate it first.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy emptyView;

  protected MessageCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      com.music.player.module.base.widget.ReporterRecyclerView list,
      androidx.databinding.ViewStubProxy emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.list = list;
    this.emptyView = emptyView;
  }

  @NonNull
  public static MessageCenterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here. A null component means the binding uses no custom component.
    return ViewDataBinding.<MessageCenterFragmentBinding>inflateInternal(inflater, R.layout.kv, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller decides where the returned root view goes.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MessageCenterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageCenterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout. The result is cast to this type.
    return (MessageCenterFragmentBinding) bind(component, view, R.layout.kv);
  }
}
