/*
 * Base data-binding class for the change-log screen, holding its root layout, toolbar and list,
 * with no bindable variables. The fields are set once by the constructor, and getList returns the
 * same RecyclerView as the recyclerView field.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChangelogFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  protected ChangelogFragmentBinding(
      Object component,
      View view,
      int fieldCount,
      ConstraintLayout constraintLayout,
      RecyclerView recyclerView,
      Toolbar toolbar
  ) {
    super(component, view, fieldCount);
    this.rootLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  // The names the screens read these views by.
  public RecyclerView getList() {
    return recyclerView;
  }
}
