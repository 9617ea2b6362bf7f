/*
 * Writes a task group and a click listener into the group row, redoing only the views whose input
 * changed since the last pass. The setters store the value, set a bit in dirtyFlags under the lock
 * and request a rebind. executeBindings then takes the mask and updates the icon and the title.
 * The divider and the list are mapped but never written here.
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
import com.music.player.module.base.widget.ReporterRecyclerView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.CoinTextBinder;
import app.core.TaskGroup;

public class ItemTaskGroupBindingImpl extends ItemTaskGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ag7, 3);
    sViewsWithIds.put(R.id.a9o, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // bit 0: click listener, bit 1: group, bit 2: rebind everything
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      if (10 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (58 == variableId) {
      setGroup((TaskGroup) variable);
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

  @Override
  public void setGroup(@Nullable TaskGroup group) {
    this.group = group;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  public ItemTaskGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has five slots: 0 is the root, 1 the title, 2 the icon, 3 the divider and 4 the
      // list. Only the tagged views (icon, root and title) have their tags cleared below.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemTaskGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
              , (LPImageView) bindings[2]
              , (ReporterRecyclerView) bindings[4]
              , (LPTextView) bindings[1]
              , (android.view.View) bindings[3]
              );
      this.icon.setTag(null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.title.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with just the rebind-everything bit, so the first pass sets the
    // listener, the icon and the title.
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
    // Taking and clearing under the lock means a setter running during the pass leaves its bit for
    // the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String groupGroupInfoName = null;
    android.view.View.OnClickListener clickListener = this.clickListener;
    app.core.TaskGroup group = this.group;
    com.music.player.config.TaskConfig.GroupInfo groupGroupInfo = null;

    if ((dirtyFlags & 0x6L) != 0) {



                // The name is read past two null checks. A null group or a null groupInfo leaves
                // the name null, and that null is what reaches the title.
                if (group != null) {
                    // read group.groupInfo
                    groupGroupInfo = group.getGroupInfo();
                }


                if (groupGroupInfo != null) {
                    // read group.groupInfo.name
                    groupGroupInfoName = groupGroupInfo.getName();
                }
    }
    if ((dirtyFlags & 0x5L) != 0) {

            // The listener goes on the icon, not on the row. Mask 0x5 runs this step on a listener
            // change or a full rebind.
            this.icon.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {

            // Example: flags of 0x2 after setGroup alone pass 0x6 but not 0x5. The icon image and
            // the title refresh, while the icon's listener stays as it was.
            CoinTextBinder.bindGroupIcon(this.icon, group);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, groupGroupInfoName);
    }
  }

}
