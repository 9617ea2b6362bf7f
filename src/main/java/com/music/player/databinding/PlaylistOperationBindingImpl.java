/*
 * Binds the playlist operation bar, putting one click listener on each of three buttons. Every
 * setter stores its listener, ORs its own bit and asks for a rebind. executeBindings takes and
 * clears the bits under the lock and re-applies a listener when its own bit or the full-rebind bit
 * 0x8 is set. Only the typed setters reach these listeners, because setVariable accepts no id.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 clickListenerOne, 0x2 clickListenerTwo, 0x4 clickListenerThree, 0x8 full rebind.
 */
public class PlaylistOperationBindingImpl extends PlaylistOperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * This button is taken from slot 1 of the bindings array and is not exposed by the base class.
     */
    @NonNull
    private final com.music.player.module.base.widget.LPImageView ivAction;

    public PlaylistOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots. Slot 0 is the root, and slots 1 to 3 become ivAction, ivCollect
        // and ivMore.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PlaylistOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[2]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            );
        this.ivAction = (com.music.player.module.base.widget.LPImageView) bindings[1];
        this.ivAction.setTag(null);
        this.ivCollect.setTag(null);
        this.ivMore.setTag(null);
        // The "binding_N" tags are only needed for the lookup, so they are cleared before
        // setRootTag claims the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit here is 0x8, because bits 0x1 to 0x4 belong to the three
            // listeners. It is part of every mask, so all three buttons are set again.
            mDirtyFlags = 0x8L;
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
        // Returns false for every id, so generic code that calls setVariable cannot set the
        // listeners and must use the typed setters.
        return false;
    }

    @Override
    public void setClickListenerOne(@Nullable android.view.View.OnClickListener clickListenerOne) {
        this.mClickListenerOne = clickListenerOne;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Unlike the other bindings, these setters call no notifyPropertyChanged, so property
        // callbacks hear nothing of the change.
        super.requestRebind();
    }

    @Override
    public void setClickListenerTwo(@Nullable android.view.View.OnClickListener clickListenerTwo) {
        this.mClickListenerTwo = clickListenerTwo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setClickListenerThree(@Nullable android.view.View.OnClickListener clickListenerThree) {
        this.mClickListenerThree = clickListenerThree;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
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
            // Taking the flags and clearing them under the lock lets a setter that runs mid-pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        // 0x9 is listener one's bit plus the full-rebind bit 0x8. For example, setClickListenerOne
        // alone gives 0x1, so only ivAction is updated.
        if ((dirtyFlags & 0x9L) != 0) {
            android.view.View.OnClickListener v = mClickListenerOne;
            this.ivAction.setOnClickListener(v);
        }
        // 0xa is the 0x2 bit of listener two plus 0x8. For example, flags of 0x2 update ivCollect,
        // while 0x2 & 0x9 and 0x2 & 0xc are both 0.
        if ((dirtyFlags & 0xaL) != 0) {
            android.view.View.OnClickListener v = mClickListenerTwo;
            this.ivCollect.setOnClickListener(v);
        }
        // 0xc is the 0x4 bit of listener three plus 0x8, so ivMore is re-bound on its own setter
        // or on a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            android.view.View.OnClickListener v = mClickListenerThree;
            this.ivMore.setOnClickListener(v);
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
