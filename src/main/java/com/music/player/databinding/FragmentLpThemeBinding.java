/*
 * Abstract binding base for the theme screen. It holds eight layout views as public final fields,
 * a bindable ThemeViewModel and click listener, abstract setters for both, and plain getters.
 * Subclasses pass the views in through the constructor and write the two bindable fields in their
 * setters.
 */
package com.music.player.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPFrameLayout;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LPToolbar;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.viewmodels.ThemeViewModel;

public abstract class FragmentLpThemeBinding extends ViewDataBinding {
  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LPFrameLayout frameLayout;

  @NonNull
  public final ReporterRecyclerView recyclerView;

  @NonNull
  public final LPToolbar toolbar;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final RoundTextView actionButton;

  /**
   * Unlike the other bases, the bindable fields carry an m prefix. The getters return them as
   * stored.
   */
  @Bindable
  protected ThemeViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The parameter order must match the subclass's super call.
   */
  protected FragmentLpThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LPConstraintLayout rootLayout, AppCompatImageView imageView, ProgressBar progressBar,
      LPFrameLayout frameLayout, ReporterRecyclerView recyclerView, LPToolbar toolbar,
      LPTextView titleText, RoundTextView actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  /**
   * The implementing subclass decides how a new model is tracked and rebound.
   */
  public abstract void setViewModel(@Nullable ThemeViewModel viewModel);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public ThemeViewModel getViewModel() {
    return mViewModel;
  }
  /**
   * Returns the same recyclerView field under another name; it is not a separate view.
   */
  public ReporterRecyclerView getThemeList() { return recyclerView; }
}
