/*
 * Concrete binding for the storage-retain dialog layout. It maps five views, and its one variable,
 * a click listener, goes to the RoundTextView at slot 1. Setting the listener sets a dirty bit and
 * requests a rebind, and executeBindings then applies it.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DialogStorageRetainBindingImpl extends DialogStorageRetainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 2 to 4 are found by id; slot 0 is the root layout and slot 1 is the tagged
   * RoundTextView.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.f2, 2);
    sViewsWithIds.put(R.id.ss, 3);
    sViewsWithIds.put(R.id.ace, 4);
  }

  // views
  @NonNull
  private final com.music.player.module.base.widget.LPConstraintLayout mboundView0;

  /**
   * This private view, not retainButton, receives the click listener.
   */
  @NonNull
  private final com.music.player.module.base.widget.shape.RoundTextView mboundView1;

  public DialogStorageRetainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogStorageRetainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (com.music.player.module.base.widget.shape.RoundButton) bindings[2]
        , (com.music.player.module.base.widget.LPImageView) bindings[3]
        , (com.music.player.module.base.widget.LPTextView) bindings[4]
        );
    this.mboundView0 = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.music.player.module.base.widget.shape.RoundTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Bit 0x2 marks the first full pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Overwrites any pending bits with 0x2, which the 0x3 mask in executeBindings covers.
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 10, clickListener, is accepted. Any other id returns false.
    if (10 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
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
      long dirtyFlags;
      // Copying and clearing under the lock keeps bits set in the meantime for the next pass.
      synchronized(this){
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      // localize variables for thread safety
      // clickListener
      android.view.View.OnClickListener clickListener = mClickListener;
      // Mask 0x3 is 0x1 | 0x2, so the listener is reapplied after it changes or on a full
      // invalidate. A null listener is passed through unchanged.
      if ((dirtyFlags & 0x3L) != 0) {

        this.mboundView1.setOnClickListener(clickListener);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
  flag 0 (0x1L): clickListener
  flag 1 (0x2L): null
  flag mapping end*/
}
