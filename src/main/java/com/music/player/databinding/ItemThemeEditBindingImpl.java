/*
 * Applies a single click listener to the whole tile; the round view is mapped but never written.
 * setClickListener sets bit 0 and requests a rebind. executeBindings sets the root's listener
 * whenever bit 0 or the full-rebind bit is present.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.shape.RoundView;

import music.download.free.muiscplayer.offline.mp3player.R;

public class ItemThemeEditBindingImpl extends ItemThemeEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The round view has no binding tag, so it is found by id and put in slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.a_k, 1);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // bit 0: click listener, bit 1: rebind everything
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Only id 10 is handled; any other id returns false and changes nothing.
      if (10 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  public ItemThemeEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Two slots: 0 is the root and 1 the round view.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemThemeEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
              , (RoundView) bindings[1]
              );
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves only bit 1 set, so the first pass writes the listener even if it is still null.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a listener set during the pass is bound on the
    // next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.clickListener;

    // Mask 0x3 covers both bits, so either a new listener or a full rebind sets the listener
    // again.
    if ((dirtyFlags & 0x3L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
    }
  }

}
