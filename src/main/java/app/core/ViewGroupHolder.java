/*
 * Immutable holder for an optional ViewGroup, which getViewGroup returns as stored, possibly null.
 */
package app.core;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class ViewGroupHolder {
  @Nullable
  private final ViewGroup viewGroup;

  public ViewGroupHolder(@Nullable ViewGroup viewGroup) {
    this.viewGroup = viewGroup;
  }

  @Nullable
  public final ViewGroup getViewGroup() {
    return this.viewGroup;
  }
}
