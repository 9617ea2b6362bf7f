/*
 * Applies a task and a click listener to the task row, using a bit mask to redo only the views
 * whose input changed. Each setter stores its value, sets its bit under the lock, notifies
 * observers and requests a rebind. executeBindings later takes and clears the mask in one step and
 * writes the views. The constructor maps the views, clears their binding tags and calls
 * invalidateAll, so the first pass writes everything.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.model.LarkTask;

import app.core.CoinTextBinder;

public class ItemTaskBindingImpl extends ItemTaskBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // bit 0: click listener, bit 1: task, bit 2: rebind everything
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      if (10 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (57 == variableId) {
      setTask((LarkTask) variable);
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
      // OR keeps any bits set by earlier calls that have not been bound yet.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setTask(@Nullable LarkTask task) {
    this.task = task;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }

  public ItemTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills a five-slot array: slot 0 is the root, then 1 the icon, 2 the title, 3
      // the subtitle and 4 the action button.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
              , (RoundTextView) bindings[4]
              , (LPTextView) bindings[3]
              , (LPImageView) bindings[1]
              , (LPTextView) bindings[2]
              );
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.actionButton.setTag(null);
      this.subtitle.setTag(null);
      this.icon.setTag(null);
      this.title.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with only the rebind-everything bit, so the first pass sets the
    // listener and the task views together.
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
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under one lock means a setter called while the views are being written
    // marks a new pass instead of having its bit wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String taskSubtitle = null;
    View.OnClickListener clickListener = this.clickListener;
    LarkTask task = this.task;
    String taskTitle = null;

    // Mask 0x6 is the task bit or the full-rebind bit; a null task leaves both strings null.
    // Example: after only setTask the flags are 0x2, and 0x2 & 0x6 is nonzero, but 0x2 & 0x5 is
    // zero, so the listener step below is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
        if (task != null) {
            taskSubtitle = task.getTaskSubtitle();
            taskTitle = task.getTaskTitle();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.actionButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The button and the icon get the task object itself, even when it is null, while title
        // and subtitle get the strings read above.
        CoinTextBinder.bindTaskButton(this.actionButton, task);
        TextViewBindingAdapter.setText(this.subtitle, taskSubtitle);
        CoinTextBinder.bindTaskIcon(this.icon, task);
        TextViewBindingAdapter.setText(this.title, taskTitle);
    }
  }

}
