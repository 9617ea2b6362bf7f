/*
 * Holds references to six views of a layout: a RoundButton, a RecyclerView, a RoundTextView and
 * three LPTextViews. They are set once by the subclass constructor, and no bindable variables are
 * declared.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundButton;
import com.music.player.module.base.widget.shape.RoundTextView;

public abstract class FragmentMediaOverwriteBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton button;

  @NonNull
  public final LPTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final LPTextView subtitleText;

  @NonNull
  public final LPTextView footerText;

  protected FragmentMediaOverwriteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton button, LPTextView titleText, RecyclerView recyclerView,
      RoundTextView roundTextView, LPTextView subtitleText, LPTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Three parameters share the LPTextView type, so their order must match the subclass call, or
    // titleText, subtitleText and footerText end up pointing at the wrong views.
    this.button = button;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.roundTextView = roundTextView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
