/*
 * Holds references to seventeen views, assigned once by a subclass constructor. They include two
 * MarkerViews, a WaveformView, a ProgressBar, a Toolbar, several round and plain layouts, two
 * LPImageViews and four LPTextViews. No bindable variables are declared. Three getters at the end
 * return existing fields under second names.
 */
package com.music.player.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.music.player.feature.ringtone.MarkerView;
import com.music.player.feature.ringtone.WaveformView;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundLinearLayout;
import com.music.player.module.base.widget.shape.RoundRelativeLayout;
import com.music.player.module.base.widget.shape.RoundTextView;

public abstract class FragmentRingtoneEditorBinding extends ViewDataBinding {
  @NonNull
  public final MarkerView startMarker;

  @NonNull
  public final LPImageView playButton;

  @NonNull
  public final LPImageView zoomButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RoundLinearLayout roundLinearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RoundLinearLayout controlsLayout;

  @NonNull
  public final RoundRelativeLayout roundRelativeLayout;

  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final MarkerView endMarker;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LPTextView startText;

  @NonNull
  public final LPTextView endText;

  @NonNull
  public final LPTextView durationText;

  @NonNull
  public final LPTextView positionText;

  @NonNull
  public final WaveformView waveformView;

  protected FragmentRingtoneEditorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarkerView startMarker, LPImageView playButton, LPImageView zoomButton,
      ProgressBar progressBar, LinearLayout linearLayout, RoundLinearLayout roundLinearLayout,
      RelativeLayout relativeLayout, RoundLinearLayout controlsLayout,
      RoundRelativeLayout roundRelativeLayout, RoundTextView roundTextView, MarkerView endMarker,
      Toolbar toolbar, LPTextView startText, LPTextView endText, LPTextView durationText,
      LPTextView positionText, WaveformView waveformView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields take their parameters in order. Two MarkerViews, two LPImageViews, two
    // RoundLinearLayouts and four LPTextViews are among them, so swapped arguments of the same
    // type still compile but bind the wrong views, for example startMarker receiving the view
    // meant for endMarker.
    this.startMarker = startMarker;
    this.playButton = playButton;
    this.zoomButton = zoomButton;
    this.progressBar = progressBar;
    this.linearLayout = linearLayout;
    this.roundLinearLayout = roundLinearLayout;
    this.relativeLayout = relativeLayout;
    this.controlsLayout = controlsLayout;
    this.roundRelativeLayout = roundRelativeLayout;
    this.roundTextView = roundTextView;
    this.endMarker = endMarker;
    this.toolbar = toolbar;
    this.startText = startText;
    this.endText = endText;
    this.durationText = durationText;
    this.positionText = positionText;
    this.waveformView = waveformView;
  }
  /**
   * These three accessors add no views of their own: each returns a field above under a second
   * name. For example, getIvCloseTips yields the very object held in zoomButton.
   */
  public RelativeLayout getRlTips() { return relativeLayout; }
  public LPImageView getIvCloseTips() { return zoomButton; }
  public ProgressBar getLoadingView() { return progressBar; }
}
