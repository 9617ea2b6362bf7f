/*
 * Keeps the sign-in day cell in step with its two variables by setting dirty bits and applying
 * them in executeBindings. Each setter stores its value, sets its bit under the lock, notifies
 * observers and schedules a pass. The pass copies and clears the flags, then updates only the
 * parts whose bits are set. setVariable sends the numeric ids to the same setters, so generic and
 * typed setting behave the same way.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 signDayItem, 0x2 clickListener, 0x4 full rebind.
 */
public class ItemSignDayBindingImpl extends ItemSignDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemSignDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one slot, the root itself, because no child view is tagged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemSignDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // The id tested here is the one setSignDayItem passes to notifyPropertyChanged. Any id
        // other than the two handled returns false, which tells the caller the variable is not in
        // this layout.
        if (53 == variableId) {
            setSignDayItem((app.core.SignDay) variable);
            return true;
        }
        else if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSignDayItem(@Nullable app.core.SignDay signDayItem) {
        // The value is written outside the lock, and only the flag update is guarded. Setting the
        // same object again still schedules a pass.
        this.mSignDayItem = signDayItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 combines the item bit and the full-rebind bit. For example, after setSignDayItem
        // with a state of 1 the flags are 0x1, so this test passes and the root becomes selected,
        // while the 0x6 test fails and the listener is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            app.core.SignDay v = mSignDayItem;
            // A null item or a state of 0 deselects the root, so the selection is reset each time
            // this branch runs.
            getRoot().setSelected(v != null && v.getState() != 0);
        }
        // 0x6 combines the listener bit and the full-rebind bit, so invalidateAll reinstalls the
        // listener along with the selection.
        if ((dirtyFlags & 0x6L) != 0) {
            android.view.View.OnClickListener v = mClickListener;
            getRoot().setOnClickListener(v);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
