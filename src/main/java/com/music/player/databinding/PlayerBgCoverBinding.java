/*
 * Declares the binding for a player background layout that shows a cover image. It holds the root
 * layout, two image views, a rounded view and a blur view, plus two bindable variables whose
 * setters the subclass implements. The inflate methods build the layout through the data binding
 * library and cast the result to this type. The three-argument form passes the default component.
 * The getters at the end return the same views under other names.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.MaxSquareImageView;
import com.music.player.module.base.widget.PlayerBlurView;
import com.music.player.module.base.widget.shape.RoundView;
import com.music.player.module.playpage.bg.PlayerBgData;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class PlayerBgCoverBinding extends ViewDataBinding {
  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final MaxSquareImageView squareImage;

  @NonNull
  public final RoundView roundView;

  @NonNull
  public final PlayerBlurView blurView;

  @Bindable
  protected PlayerBgData playerBgData;

  /**
   * The subclass attaches it to rootLayout, so a click on the background reaches it unless a child
   * view consumes the click.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Called by the subclass with views cast from its mapped bindings array, in this argument order.
   */
  protected PlayerBgCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPConstraintLayout rootLayout, ShapeableImageView coverImage, MaxSquareImageView squareImage,
      RoundView roundView, PlayerBlurView blurView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.squareImage = squareImage;
    this.roundView = roundView;
    this.blurView = blurView;
  }

  public abstract void setPlayerBgData(@Nullable PlayerBgData playerBgData);

  @Nullable
  public PlayerBgData getPlayerBgData() {
    return playerBgData;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static PlayerBgCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the binding component set as the app-wide default; it may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerBgCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the binding class generated for this layout.
    return (PlayerBgCoverBinding)inflateInternal(inflater, R.layout.m3, root, attachToRoot, component);
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  // The names the player background picker reads these views by.
  @NonNull
  public ShapeableImageView getIvBackground() {
    // Returns the same object as the coverImage field.
    return coverImage;
  }

  @NonNull
  public MaxSquareImageView getIvCover() {
    // Returns the same object as the squareImage field.
    return squareImage;
  }

  @NonNull
  public PlayerBlurView getViewBlur() {
    // Returns the same object as the blurView field.
    return blurView;
  }
}
