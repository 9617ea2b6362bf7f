/*
 * Declares the binding for a player background that plays video. It holds a card container, the
 * root layout, a cover image, a player view and a rounded view, with two bindable variables whose
 * setters a subclass supplies. Inflation works like the cover binding's, but with its own layout
 * id, and the cast relies on inflateInternal producing the binding class for that layout. The
 * getters at the end expose the cover image and the player view under a second set of names.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.shape.RoundView;
import com.music.player.module.playpage.bg.PlayerBgData;
import com.alvatix.exoplayer.impl.BasePlayerView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class PlayerBgVideoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final BasePlayerView playerView;

  @NonNull
  public final RoundView roundView;

  @Bindable
  protected PlayerBgData playerBgData;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Called by a subclass with the five views in this argument order, which must match the order of
   * its own call.
   */
  protected PlayerBgVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LPConstraintLayout rootLayout, ShapeableImageView coverImage,
      BasePlayerView playerView, RoundView roundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.roundView = roundView;
  }

  public abstract void setPlayerBgData(@Nullable PlayerBgData playerBgData);

  @Nullable
  public PlayerBgData getPlayerBgData() {
    return playerBgData;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static PlayerBgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the binding component set as the app-wide default; it may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerBgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root serves only for layout params, and the caller adds the view
    // itself.
    return (PlayerBgVideoBinding)inflateInternal(inflater, R.layout.m4, root, attachToRoot, component);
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
  public BasePlayerView getVideoBg() {
    // Returns the same object as the playerView field.
    return playerView;
  }
}
