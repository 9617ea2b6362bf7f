/*
 * Binds one video tile. When the MediaWrapper changes or a full rebind is requested, the image,
 * progress bar and title are all refreshed from it through MediaBindingAdapters. setMediaWrapper
 * sets bit 0x1 and requests a rebind. executeBindings reads and clears the flags under the lock
 * before applying them.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.player.media.MediaWrapper;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import app.core.MediaBindingAdapters;

public class HomeVideoItemBindingImpl extends HomeVideoItemBinding {

  /**
   * Both lookup tables are null because all four views, the root included, are found by tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  /* flag mapping
      flag 0 (0x1L): mediaWrapper
      flag 1 (0x2L): rebind all
  */
  private long mDirtyFlags = -1L;

  public HomeVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HomeVideoItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 1 to 3 hold the image, progress bar and title, and each tag is cleared once mapped.
    // invalidateAll comes last so the first pass binds all three views.
    super(bindingComponent, root, 0, (LPImageView) bindings[1], (ProgressBar) bindings[2], (LPTextView) bindings[3]);
    this.imageView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only id 31 is handled; any other id returns false.
    if (31 == variableId) {
      setMediaWrapper((MediaWrapper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMediaWrapper(@Nullable MediaWrapper mediaWrapper) {
    this.mediaWrapper = mediaWrapper;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(31);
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
    MediaWrapper mediaWrapper = this.mediaWrapper;

    // Mask 0x3 is the wrapper bit or rebind-all. The three views are never updated separately, and
    // a null wrapper is passed to each adapter as is.
    if ((dirtyFlags & 0x3L) != 0) {

        MediaBindingAdapters.bindImage(this.imageView, mediaWrapper);
        MediaBindingAdapters.bindProgress(this.progressBar, mediaWrapper);
        MediaBindingAdapters.bindTitle(this.title, mediaWrapper);
    }
  }
}
