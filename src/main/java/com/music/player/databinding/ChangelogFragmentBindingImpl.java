/*
 * Concrete binding for the change-log screen that only locates views: the constructor maps the
 * toolbar and list by id and the root by tag. Because the layout has no variables, executeBindings
 * just clears the dirty flags and setVariable stores nothing.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

public class ChangelogFragmentBindingImpl extends ChangelogFragmentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The toolbar id maps to index 1 and the list id to index 2, matching the casts in the private
    // constructor.
    sViewsWithIds.put(R.id.aao, 1);
    sViewsWithIds.put(R.id.vi, 2);
  }

  private long mDirtyFlags = -1L;

  public ChangelogFragmentBindingImpl(
      @Nullable DataBindingComponent component, @NonNull View view
  ) {
    this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Reports every id as accepted without storing the value, since there is no variable to set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ChangelogFragmentBindingImpl(
      DataBindingComponent component, View view, Object[] bindings
  ) {
    super(component, view, 0
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (Toolbar) bindings[1]
    );
    // Only the root carries a binding tag to clear; the toolbar and list were found by id.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

}
