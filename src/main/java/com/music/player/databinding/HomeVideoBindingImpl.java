/*
 * Binds a home video section: the title text follows the song's title, and the root
 * ConstraintLayout gets the click listener. Each setter ORs in its bit (0x1 listener, 0x2 song)
 * and requests a rebind. executeBindings takes and zeroes the flags in one locked step and touches
 * only the views whose masks match. The constructor's closing invalidateAll sets rebind-all, so
 * the first pass writes both.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.TrendingHorizontalRecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.HomeComponentData;

public class HomeVideoBindingImpl extends HomeVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): song
      flag 2 (0x4L): rebind all
  */
  private long mDirtyFlags = -1L;

  public HomeVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HomeVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only the title in slot 1 is tag-mapped and has its tag cleared. The container and recycler
    // in slots 2 and 3 are looked up through the static id table.
    super(bindingComponent, root, 0, (FrameLayout) bindings[2], (TrendingHorizontalRecyclerView) bindings[3], (LPTextView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Rebind-all (0x4) replaces any pending bits, since both masks below already include it.
      mDirtyFlags = 4L;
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
    if (10 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (1 == variableId) {
      setSong((HomeComponentData) variable);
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setSong(@Nullable HomeComponentData song) {
    this.song = song;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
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
      // Clearing inside the lock means a setter that runs during this pass sets a new bit and
      // triggers another pass.
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.clickListener;
    String titleTitle = null;

    HomeComponentData song = this.song;
    // Example: setSong(null) sets 0x2, and 0x2 & 0x6 = 2, so null is passed on as the title text.
    if ((dirtyFlags & 0x6L) != 0) {

        if (song != null) {

          titleTitle = song.getTitle();
        }
    }

    // setClickListener alone gives 0x1, and 0x1 & 0x6 = 0, so the title is not rebound when only
    // the listener changes.
    if ((dirtyFlags & 0x5L) != 0) {

        this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.title, titleTitle);
    }
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cw, 2);
    sViewsWithIds.put(R.id.vi, 3);
  }
}
