/*
 * Abstract binding base for the coin main screen layout. It exposes the layout's seventeen views
 * as public final fields, plus a bindable click listener and a bindable LarkCoinViewModel. The
 * generated subclass supplies the views through the constructor and implements the two abstract
 * setters. The static inflate helper builds an instance from layout ge.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPCardView;
import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPProgressBar;
import com.music.player.module.base.widget.LPRecyclerView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;

public abstract class FragmentLarkcoinMainBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final LPConstraintLayout clickableLayout;

  @NonNull
  public final LPTextView coinCountText;

  @NonNull
  public final AppCompatImageView arrowImageView;

  @NonNull
  public final LPProgressBar progressBar;

  @NonNull
  public final LPCardView cardView;

  @NonNull
  public final LPConstraintLayout contentLayout;

  @NonNull
  public final LPRecyclerView listView;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final ReporterRecyclerView historyRecyclerView;

  @NonNull
  public final LPTextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LPTextView ruleText;

  @NonNull
  public final View shadowView;

  @NonNull
  public final LPTextView hintText;

  @NonNull
  public final AppCompatImageView helpImageView;

  /**
   * Written by the subclass's setClickListener. The shown implementation attaches it only to
   * clickableLayout.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Written by the subclass's setViewModel. Its coin LiveData drives coinCountText in the shown
   * implementation.
   */
  @Bindable
  protected LarkCoinViewModel viewModel;

  /**
   * Parameter order must match the subclass's super call. It differs from the layout's slot order;
   * for example, overlayView comes first but is slot 4.
   */
  protected FragmentLarkcoinMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View overlayView, AppCompatImageView closeImageView,
      LPConstraintLayout clickableLayout, LPTextView coinCountText, AppCompatImageView arrowImageView,
      LPProgressBar progressBar, LPCardView cardView, LPConstraintLayout contentLayout,
      LPRecyclerView listView, LPTextView titleText, ReporterRecyclerView historyRecyclerView,
      LPTextView emptyText, Toolbar toolbar, LPTextView ruleText, View shadowView,
      LPTextView hintText, AppCompatImageView helpImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayView = overlayView;
    this.closeImageView = closeImageView;
    this.clickableLayout = clickableLayout;
    this.coinCountText = coinCountText;
    this.arrowImageView = arrowImageView;
    this.progressBar = progressBar;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.titleText = titleText;
    this.historyRecyclerView = historyRecyclerView;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
    this.ruleText = ruleText;
    this.shadowView = shadowView;
    this.hintText = hintText;
    this.helpImageView = helpImageView;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setViewModel(@Nullable LarkCoinViewModel viewModel);
  /**
   * Both getters return the last value set, which may be null, and trigger nothing.
   */
  public View.OnClickListener getClickListener() { return clickListener; }
  public LarkCoinViewModel getViewModel() { return viewModel; }

  @NonNull
  public static FragmentLarkcoinMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, the root is used only for layout parameters and the caller must
    // add the view. The explicit type argument replaces a cast.
    return ViewDataBinding.<FragmentLarkcoinMainBinding>inflateInternal(inflater, music.download.free.muiscplayer.offline.mp3player.R.layout.ge, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
