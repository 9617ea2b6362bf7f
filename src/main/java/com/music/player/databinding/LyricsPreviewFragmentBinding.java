/*
 * Base type for a lyrics preview screen. It holds a background image, progress bar, scroll view,
 * toolbar, two rounded text buttons, a content text view and a divider. It has no bindable
 * variables and only gives typed access to views that a subclass passes in. The static inflate
 * methods create it from R.layout.kb without a parent, and three getters expose some views under
 * other names.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class LyricsPreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView primaryButton;

  @NonNull
  public final RoundTextView secondaryButton;

  @NonNull
  public final LPTextView contentText;

  @NonNull
  public final View divider;

  protected LyricsPreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ProgressBar progressBar, NestedScrollView scrollView, Toolbar toolbar,
      RoundTextView primaryButton, RoundTextView secondaryButton, LPTextView contentText,
      View divider) {
    // Each view is stored once in a final field; the subclass decides which located view goes into
    // which parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentText = contentText;
    this.divider = divider;
  }

  @NonNull
  public static LyricsPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LyricsPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is not attached
    // anywhere until the caller adds it.
    return (LyricsPreviewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.kb, null, false, component);
  }
  /**
   * These return existing fields under other names: getTvEdit gives primaryButton, getIvBackground
   * imageView and getLyricsLoading progressBar.
   */
  public RoundTextView getTvEdit() { return primaryButton; }
  public ImageView getIvBackground() { return imageView; }
  public ProgressBar getLyricsLoading() { return progressBar; }
}
