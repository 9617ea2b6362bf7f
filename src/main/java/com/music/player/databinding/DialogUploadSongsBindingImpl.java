/*
 * Concrete binding for the upload-songs dialog. Two click listeners, each with its own dirty bit,
 * are applied to cancelText and uploadButton when executeBindings runs. Each setter records its
 * listener, sets its bit and requests a rebind. invalidateAll sets a third bit that both masks
 * include, so a full pass refreshes both views.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DialogUploadSongsBindingImpl extends DialogUploadSongsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3 to 5 are found by id; slots 0 to 2 are the root and the two tagged views cleared in
   * the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.sl, 3);
    sViewsWithIds.put(R.id.aex, 4);
    sViewsWithIds.put(R.id.aem, 5);
  }

  // views
  @NonNull
  private final com.music.player.module.base.widget.LPConstraintLayout mboundView0;

  public DialogUploadSongsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogUploadSongsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: cancelText is slot 2, uploadButton slot 1,
    // messageText slot 4 and titleText slot 5. Each cast must follow the layout's slot numbers.
    super(bindingComponent, root, 0
        , (com.music.player.module.base.widget.LPImageView) bindings[3]
        , (com.music.player.module.base.widget.LPTextView) bindings[2]
        , (com.music.player.module.base.widget.LPTextView) bindings[5]
        , (com.music.player.module.base.widget.LPTextView) bindings[4]
        , (com.music.player.module.base.widget.shape.RoundTextView) bindings[1]
        );
    this.mboundView0 = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.cancelText.setTag(null);
    this.uploadButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is in both masks, 0x6 and 0x5, so both listeners are reapplied.
        mDirtyFlags = 0x4L;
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
    if (45 == variableId) {
      setUploadClickListener((android.view.View.OnClickListener) variable);
    }
    else if (36 == variableId) {
      setCancelClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUploadClickListener(@Nullable android.view.View.OnClickListener UploadClickListener) {
    this.mUploadClickListener = UploadClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }
  @Override
  public void setCancelClickListener(@Nullable android.view.View.OnClickListener CancelClickListener) {
    this.mCancelClickListener = CancelClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(36);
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
      // uploadClickListener
      android.view.View.OnClickListener uploadClickListener = mUploadClickListener;
      // cancelClickListener
      android.view.View.OnClickListener cancelClickListener = mCancelClickListener;
      // Mask 0x6 is 0x2 | 0x4. For example, after only setCancelClickListener the dirty value is
      // 0x2: 0x2 & 0x6 is 2, so cancelText is updated, while 0x2 & 0x5 is 0, so uploadButton is
      // skipped.
      if ((dirtyFlags & 0x6L) != 0) {

        this.cancelText.setOnClickListener(cancelClickListener);
      }
      // Mask 0x5 is 0x1 | 0x4, covering a change to the upload listener or a full invalidate.
      if ((dirtyFlags & 0x5L) != 0) {

        this.uploadButton.setOnClickListener(uploadClickListener);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
  flag 0 (0x1L): uploadClickListener
  flag 1 (0x2L): cancelClickListener
  flag 2 (0x4L): null
  flag mapping end*/
}
