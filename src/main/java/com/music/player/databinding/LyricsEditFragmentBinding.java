/*
 * Base type for a lyrics editing screen. It holds its edit text, icon, progress bar, toolbar,
 * scroll view and divider. It declares no bindable variables and only gives typed access to those
 * views. The static inflate methods create it from R.layout.ka without a parent, and three getters
 * return some of the views under other names.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class LyricsEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View divider;

  protected LyricsEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText editText, AppCompatImageView iconImage, ProgressBar progressBar,
      Toolbar toolbar, NestedScrollView scrollView, View divider) {
    // The views arrive already located and cast by the subclass, and each is stored once in a
    // final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.divider = divider;
  }

  @NonNull
  public static LyricsEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LyricsEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return (LyricsEditFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ka, null, false, component);
  }
  /**
   * These return existing fields under other names: getEdit gives editText, getLyricsLoading
   * progressBar and getRootContent scrollView.
   */
  public AppCompatEditText getEdit() { return editText; }
  public ProgressBar getLyricsLoading() { return progressBar; }
  public NestedScrollView getRootContent() { return scrollView; }
}
