/*
 * Concrete binding for the check-in card bar. The public constructor locates the views with
 * mapBindings. Each listener setter records a dirty bit and requests a rebind, so executeBindings
 * later applies only the listeners whose bits changed. mDirtyFlags is the state every method
 * shares, and it is read and written under the object lock.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.music.player.module.base.widget.LPConstraintLayout;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public class CardCheckInBarBindingImpl extends CardCheckInBarBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The title view has an id rather than a binding tag, so this entry places it at bindings
    // index 3.
    sViewsWithIds.put(R.id.abr, 3);
  }

  /**
   * Starts with all bits set so the first executeBindings applies both listeners; bit 1 is the
   * primary listener, bit 2 the secondary and bit 4 a full invalidate.
   */
  private long mDirtyFlags = -1L;

  public CardCheckInBarBindingImpl(
      @Nullable DataBindingComponent component, @NonNull View view
  ) {
    this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing the flags under the lock means a setter that runs while binding is
      // under way sets new bits for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    View.OnClickListener primaryClickListener = this.primaryClickListener;
    View.OnClickListener secondaryClickListener = this.secondaryClickListener;
    // Mask 5 is bits 1 and 4: after setPrimaryClickListener (flags 1) or invalidateAll (flags 4)
    // the primary button gets the listener, which may be null.
    if ((dirtyFlags & 5L) != 0L) {
      primaryButton.setOnClickListener(primaryClickListener);
    }
    if ((dirtyFlags & 6L) != 0L) {
      secondaryButton.setOnClickListener(secondaryClickListener);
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
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    switch (variableId) {
      case 16 :
        setPrimaryClickListener((View.OnClickListener) value);
        break;
      case 2 :
        setSecondaryClickListener((View.OnClickListener) value);
        break;
      default :
        return false;
    }
    return true;
  }

  public void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener) {
    this.secondaryClickListener = secondaryClickListener;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener) {
    this.primaryClickListener = primaryClickListener;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private CardCheckInBarBindingImpl(
      DataBindingComponent component, View view, Object[] bindings
  ) {
    super(component, view, 0
        , (LPConstraintLayout) bindings[0]
        , (RoundTextView) bindings[1]
        , (LPTextView) bindings[3]
        , (RoundTextView) bindings[2]
    );
    this.rootLayout.setTag(null);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

}
