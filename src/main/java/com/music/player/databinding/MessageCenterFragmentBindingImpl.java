/*
 * Builds the message center binding from the inflated screen. The four slots hold the root, the
 * toolbar, the list and the raw ViewStub. The stub is wrapped in a new ViewStubProxy before it
 * reaches the base constructor. There are no variables or observed fields, so setVariable and
 * onFieldChange return false and a bind pass only resets the dirty flags.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 full rebind.
 */
public class MessageCenterFragmentBindingImpl extends MessageCenterFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public MessageCenterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        // Only the toolbar, the list and the root have their marker tags cleared here. The stub is
        // handled through its proxy.
        this.toolbar.setTag(null);
        this.list.setTag(null);
        root.setTag(null);
        // Links the proxy to this binding, so a layout that the stub later inflates is bound with
        // this binding's component.
        this.emptyView.setContainingBinding(this);
        setRootTag(root);
        // Sets the full-rebind bit and schedules a pass. The pass only clears the flags, because
        // nothing here is bound to an expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return false;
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

    /**
     * invalidateAll overwrites this at the end of the constructor. Any nonzero value counts as
     * pending work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
