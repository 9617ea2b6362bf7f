/*
 * Declares the typed binding for the audio search head. The row container and the image are public
 * fields, while the title text view stays in the subclass. mTitle and mEnabled hold the bound
 * values for their getters; setTitle and setEnabled are left to the subclass, which also applies
 * the values to the views. The inflate and bind overloads all end in the versions taking a
 * component, using layout R.layout.ni.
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
 * The head of the audio search results: a title and a play-all button, enabled while there is something to play.
 */
public abstract class SearchAudioHeadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView imageView;

  /**
   * Null is allowed here, and the subclass passes the value straight to the text adapter.
   */
  @Bindable
  protected java.lang.String mTitle;

  /**
   * This is a boxed Boolean, so it can be null; the subclass unboxes null as false.
   */
  @Bindable
  protected java.lang.Boolean mEnabled;

  /**
   * The container is the layout root, so the subclass fills it from slot 0 and the image from slot
   * 1; the title view is kept private in the subclass.
   */
  protected SearchAudioHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      com.music.player.module.base.widget.LPImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setEnabled(@Nullable java.lang.Boolean enabled);

  @Nullable
  public java.lang.Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static SearchAudioHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchAudioHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the component along to the binding the library creates; the non-deprecated overloads
    // supply DataBindingUtil's default component.
    return ViewDataBinding.<SearchAudioHeadBinding>inflateInternal(inflater, R.layout.ni, root, attachToRoot, component);
  }

  @NonNull
  public static SearchAudioHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SearchAudioHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchAudioHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for view under layout R.layout.ni.
    return (SearchAudioHeadBinding) bind(component, view, R.layout.ni);
  }
}
