/*
 * Binds a playlist tile whose only bound value is a click listener on the root ConstraintLayout;
 * the image and title views are located and exposed but never written here. The setter marks bit
 * 0x1 and requests a rebind. executeBindings clears the flags and reapplies the listener when that
 * bit or the rebind-all bit 0x2 is set.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public class HomePrifmPlaylistBindingImpl extends HomePrifmPlaylistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): rebind all
  */
  private long mDirtyFlags = -1L;

  public HomePrifmPlaylistBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HomePrifmPlaylistBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Only the root's tag is cleared, because the image and title are found through the id table
    // rather than by tag.
    super(bindingComponent, root, 0, (LPImageView) bindings[1], (LPTextView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Rebind-all is bit 0x2 here because this binding has just one variable.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 10 is recognised; any other id returns false and leaves all state unchanged.
    if (10 == variableId) {
      setOnClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.clickListener;

    // Mask 0x3 covers both the listener bit and rebind-all, so either one reapplies the listener,
    // including a null one.
    if ((dirtyFlags & 0x3L) != 0) {



        this.mboundView0.setOnClickListener(clickListener);
    }
  }
  static {
    sIncludes = null;
    // Two views are found by id and placed in slots 2 and 1, which the private constructor casts
    // to the title and image. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hh, 1);
    sViewsWithIds.put(R.id.hr, 2);
  }
}
