/*
 * Declares the view fields and the bindable click listener for a theme-editing layout. A subclass
 * supplies the views through the constructor and implements setClickListener, which records the
 * listener in mClickListener for getClickListener to return.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.ThemeLayerView;
import com.music.player.module.base.widget.shape.RoundTextView;

public abstract class FragmentLpThemeEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final ThemeLayerView themeLayerView;

  @NonNull
  public final AppCompatSeekBar alphaSeekBar;

  @NonNull
  public final LPTextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentLpThemeEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, AppCompatSeekBar seekBar, LPTextView titleText,
      RoundTextView roundTextView, ThemeLayerView themeLayerView, AppCompatSeekBar alphaSeekBar,
      LPTextView subtitleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Views are stored in parameter order. Two parameters are AppCompatSeekBar and two are
    // LPTextView, so a caller that swaps same-typed arguments still compiles but fills the wrong
    // fields.
    this.constraintLayout = constraintLayout;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.roundTextView = roundTextView;
    this.themeLayerView = themeLayerView;
    this.alphaSeekBar = alphaSeekBar;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Bindable
  protected View.OnClickListener mClickListener;

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  public View.OnClickListener getClickListener() { return mClickListener; }
}
