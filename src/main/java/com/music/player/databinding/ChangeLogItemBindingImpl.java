/*
 * Concrete change-log row binding that renders one ChangeLog. setChangeLog stores the value, sets
 * dirty bit 1 and requests a rebind. executeBindings then reads the content string for the content
 * view and hands the whole ChangeLog to app-level binding adapters that format the date and
 * version views. The root ConstraintLayout is held privately because the base class exposes only
 * the three text views.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.message.data.ChangeLog;

import app.core.BindingAdapters;

public class ChangeLogItemBindingImpl extends ChangeLogItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Bit 1 means the ChangeLog changed and bit 2 means invalidateAll; -1 keeps every bit set until
   * the first pass.
   */
  private long mDirtyFlags = -1L;

  public ChangeLogItemBindingImpl(
      @Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
  }


  /**
   * With no id mapping, all four views come from binding tags: index 0 is the root, 1 the version
   * view, 2 the date view and 3 the content view.
   */
  private ChangeLogItemBindingImpl(
      DataBindingComponent component,
      View view,
      Object[] bindings
  ) {
    super(component, view, 0
        , (LPTextView) bindings[3]
        , (LPTextView) bindings[2]
        , (LPTextView) bindings[1]
    );
    this.contentView.setTag(null);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.dateView.setTag(null);
    this.versionView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ChangeLog changeLog = this.changeLog;
    String content1 = null;
    String content;

    // Mask 3 covers both bits, so either a new ChangeLog or a full invalidate recomputes the
    // content; a null ChangeLog leaves it null.
    if ((dirtyFlags & 3L) != 0L) {
      if (changeLog != null) {
        content1 = changeLog.getContent();
      }

      content = content1;
    } else {
      content = null;
    }
    if ((dirtyFlags & 3L) != 0L) {
      TextViewBindingAdapter.setText(this.contentView, content);
      // The adapters receive the ChangeLog itself, null included, and decide how to show its date
      // and version.
      BindingAdapters.setChangeLogDate(this.dateView, changeLog);
      BindingAdapters.setChangeLogVersion(this.versionView, changeLog);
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    boolean variableSet = true;
    if (32 == variableId) {
      setChangeLog((ChangeLog) value);
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setChangeLog(@Nullable ChangeLog changeLog) {
    this.changeLog = changeLog;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
}
