/*
 * Implements the folder-group binding. setFolderItem stores the group, marks bit 0x1 and asks for
 * a rebind, and setVariable routes variable id 23 to it. executeBindings only consumes the flags,
 * so the group is held for getFolderItem and no view in this layout is written from it. The
 * constructor wires the single list view from slot 1 of a two-slot map and schedules a full
 * rebind.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 folderItem, 0x2 full rebind.
 */
public class ScanFolderGroupItemBindingImpl extends ScanFolderGroupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ScanFolderGroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScanFolderGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        root.setTag(null);
        setRootTag(root);
        // The field initializer has set every bit by the time this runs; invalidateAll narrows the
        // flags to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment rather than an OR, because 0x2 already stands for rebinding
            // everything, including what 0x1 covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller learns that the variable was not used by this
        // layout.
        if (23 == variableId) {
            setFolderItem((app.core.FolderGroup) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFolderItem(@Nullable app.core.FolderGroup folderItem) {
        this.mFolderItem = folderItem;
        synchronized(this) {
            // The OR keeps bits set by earlier calls that have not yet been executed, so the
            // pending rebind still sees every change.
            mDirtyFlags |= 0x1L;
        }
        // Property 23 is announced to listeners of this binding before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
