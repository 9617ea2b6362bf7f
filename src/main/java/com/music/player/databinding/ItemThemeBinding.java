/*
 * Base binding for a theme tile. It holds a cover image, an action image, a round view, a check
 * icon and a badge. It also has a bindable theme and two click listeners, one for the whole tile
 * and one for the action image, whose setters are abstract and applied by a subclass. inflate
 * creates the layout and returns this binding, and the three getters at the end return the check
 * icon, the action image and the round view under other names.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.shape.RoundView;
import com.music.v4.gui.model.ThemeModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class ItemThemeBinding extends ViewDataBinding {
  @NonNull
  public final LPImageView cover;

  @NonNull
  public final LPImageView actionImage;

  @Bindable
  protected ThemeModel theme;

  @NonNull
  public final AppCompatImageView checkIcon;

  @Bindable
  protected View.OnClickListener rootClickListener;

  @Bindable
  protected View.OnClickListener itemClickListener;

  @NonNull
  public final RoundView colorSwatch;

  @NonNull
  public final AppCompatImageView badge;

  /**
   * The five views are passed in already located, so these fields never change afterwards.
   */
  protected ItemThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPImageView cover, LPImageView actionImage, AppCompatImageView checkIcon,
      RoundView colorSwatch, AppCompatImageView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.actionImage = actionImage;
    this.checkIcon = checkIcon;
    this.colorSwatch = colorSwatch;
    this.badge = badge;
  }

  public abstract void setTheme(@Nullable ThemeModel theme);

  public abstract void setRootClickListener(@Nullable View.OnClickListener rootClickListener);

  public abstract void setItemClickListener(@Nullable View.OnClickListener itemClickListener);

  @Nullable
  public ThemeModel getTheme() {
    return theme;
  }

  /**
   * Passes the default binding component to the deprecated overload below.
   */
  @NonNull
  public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemThemeBinding>inflateInternal(inflater, R.layout.jo, parent, attachToParent, component);
  }

  @Nullable
  public View.OnClickListener getItemClickListener() {
    return itemClickListener;
  }

  @Nullable
  public View.OnClickListener getRootClickListener() {
    return rootClickListener;
  }
  /**
   * Returns checkIcon, with no logic behind the other name.
   */
  public AppCompatImageView getSelectView() { return checkIcon; }
  /**
   * Returns actionImage, the view the subclass wires to itemClickListener.
   */
  public LPImageView getDeleteView() { return actionImage; }
  /**
   * Returns colorSwatch, which no binding step writes.
   */
  public RoundView getDeleteViewBg() { return colorSwatch; }
}
