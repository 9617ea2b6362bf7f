/*
 * Declares the typed binding for the storage permission guide screen. It has four public view
 * fields that the constructor sets once, and two bound values, the view model and the enabled
 * flag, which are held for their getters while their setters are left to the subclass. Every
 * inflate and bind overload ends in the version taking a component, here with layout R.layout.o2,
 * and the result is cast to this type.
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
 * The storage permission guide: a title, a message, an image and the allow button; viewModel handles the click, enabled picks the texts.
 */
public abstract class StorageGuideFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.music.player.module.base.widget.shape.RoundTextView actionButton;

  /**
   * A ConstraintLayout Guideline; exposed as a field, it positions other views and draws nothing.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final com.music.player.module.base.widget.LPImageView imageView;

  @NonNull
  public final com.music.player.module.base.widget.LPTextView textView;

  /**
   * Held for getViewModel; the subclass decides which views use it.
   */
  @Bindable
  protected app.core.SimpleViewModel mViewModel;

  /**
   * Boxed, so it stays null until set, and getEnabled then returns null.
   */
  @Bindable
  protected java.lang.Boolean mEnabled;

  protected StorageGuideFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.music.player.module.base.widget.shape.RoundTextView actionButton,
      androidx.constraintlayout.widget.Guideline guideline,
      com.music.player.module.base.widget.LPImageView imageView,
      com.music.player.module.base.widget.LPTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * Abstract, so the generated implementation can mark its own dirty bit and request a rebind, as
   * the other implementations' setters do.
   */
  public abstract void setViewModel(@Nullable app.core.SimpleViewModel viewModel);

  @Nullable
  public app.core.SimpleViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setEnabled(@Nullable java.lang.Boolean enabled);

  @Nullable
  public java.lang.Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static StorageGuideFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StorageGuideFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated screen is added to root; the binding is returned
    // either way.
    return ViewDataBinding.<StorageGuideFragmentBinding>inflateInternal(inflater, R.layout.o2, root, attachToRoot, component);
  }

  @NonNull
  public static StorageGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static StorageGuideFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StorageGuideFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the library's binding for view as layout R.layout.o2.
    return (StorageGuideFragmentBinding) bind(component, view, R.layout.o2);
  }
}
