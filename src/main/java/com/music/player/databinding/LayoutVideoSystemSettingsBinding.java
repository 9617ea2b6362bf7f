/*
 * Holds typed references to every view in a video system-settings layout: three rounded
 * containers, two vertical progress bars, a Lottie animation view, text views, a spacer and a root
 * ConstraintLayout. It declares no bindable variables, so it only gives direct view access. A
 * subclass supplies the views through the constructor. The static bind methods wrap an already
 * inflated view of layout R.layout.k0, and the extra getters return some of the containers under
 * other names.
 */
package com.music.player.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.VerticalProgressBar;
import com.music.player.module.base.widget.shape.RoundLinearLayout;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class LayoutVideoSystemSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RoundLinearLayout topContainer;

  @NonNull
  public final RoundLinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundLinearLayout sliderContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final VerticalProgressBar brightnessBar;

  @NonNull
  public final VerticalProgressBar volumeBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final LPTextView brightnessText;

  @NonNull
  public final LPTextView volumeText;

  /**
   * Each field is final and is set once here from views that the subclass has already located and
   * cast.
   */
  protected LayoutVideoSystemSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, RoundLinearLayout topContainer,
      RoundLinearLayout bottomContainer, ConstraintLayout rootLayout,
      RoundLinearLayout sliderContainer, LinearLayout infoContainer,
      VerticalProgressBar brightnessBar, VerticalProgressBar volumeBar, Space spacer,
      LPTextView titleText, LPTextView brightnessText, LPTextView volumeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.rootLayout = rootLayout;
    this.sliderContainer = sliderContainer;
    this.infoContainer = infoContainer;
    this.brightnessBar = brightnessBar;
    this.volumeBar = volumeBar;
    this.spacer = spacer;
    this.titleText = titleText;
    this.brightnessText = brightnessText;
    this.volumeText = volumeText;
  }

  /**
   * Uses the default DataBindingComponent; the root must be a view inflated from R.layout.k0.
   */
  public static LayoutVideoSystemSettingsBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoSystemSettingsBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for this layout, and the cast narrows it to this
    // type.
    return (LayoutVideoSystemSettingsBinding)bind(component, root, R.layout.k0);
  }
  /**
   * These accessors return existing fields under other names: getLayoutBrightness gives
   * topContainer, getLayoutVolume sliderContainer, getLayoutVolumeTips infoContainer and
   * getLayoutSpeed bottomContainer.
   */
  public RoundLinearLayout getLayoutBrightness() { return topContainer; }
  public RoundLinearLayout getLayoutVolume() { return sliderContainer; }
  public LinearLayout getLayoutVolumeTips() { return infoContainer; }
  public RoundLinearLayout getLayoutSpeed() { return bottomContainer; }
}
