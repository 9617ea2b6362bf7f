/*
 * Base data-binding class for a check-in card bar: it holds the root layout, a title and two
 * buttons, plus two click listeners that a generated subclass pushes onto the buttons when
 * bindings run. The view fields are set once in the constructor, and the listeners are read back
 * through the getters.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundTextView;

public abstract class CardCheckInBarBinding extends ViewDataBinding {

  @NonNull
  public final LPConstraintLayout rootLayout;

  @NonNull
  public final RoundTextView primaryButton;

  @NonNull
  public final LPTextView titleView;

  @NonNull
  public final RoundTextView secondaryButton;

  @Bindable
  protected View.OnClickListener secondaryClickListener;

  @Bindable
  protected View.OnClickListener primaryClickListener;

  protected CardCheckInBarBinding(
      Object component,
      View view,
      int fieldCount,
      LPConstraintLayout lpConstraintLayout,
      RoundTextView roundTextView,
      LPTextView textView,
      RoundTextView secondaryButton
  ) {
    // fieldCount is the number of observable fields the superclass tracks; the subclass passes 0.
    super(component, view, fieldCount);
    this.rootLayout = lpConstraintLayout;
    this.primaryButton = roundTextView;
    this.titleView = textView;
    this.secondaryButton = secondaryButton;
  }
  public View.OnClickListener getSecondaryClickListener() { return secondaryClickListener; }
  public View.OnClickListener getPrimaryClickListener() { return primaryClickListener; }
}
