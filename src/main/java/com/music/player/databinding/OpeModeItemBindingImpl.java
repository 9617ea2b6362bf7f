/*
 * Connects the mode row's click listener to its root view through a two-bit dirty mask.
 * setClickListener stores the listener, sets bit 0x1, notifies observers and schedules a pass.
 * invalidateAll sets bit 0x2 instead. executeBindings copies and clears the flags under the lock,
 * then installs the listener on the root when either bit is set.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 clickListener, 0x2 full rebind.
 */
public class OpeModeItemBindingImpl extends OpeModeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public OpeModeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the text view and the selection image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OpeModeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPTextView) bindings[1]
            , (com.music.player.module.base.widget.LPImageView) bindings[2]
            );
        this.textView.setTag(null);
        this.imgSelect.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // This id matches the one setClickListener announces. Any other id returns false, which
        // tells the caller the variable is not in this layout.
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The listener is written before the flag, so the pass reads the new value. Setting the
        // same listener again still schedules a pass.
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // 0x3 covers both bits. For example, invalidateAll leaves 0x2 and setClickListener adds
        // 0x1; in either case flags & 0x3 is nonzero and the root gets the current listener, even
        // when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.view.View.OnClickListener v = mClickListener;
            getRoot().setOnClickListener(v);
        }
    }

    /**
     * invalidateAll overwrites this in the constructor. Any nonzero value counts as pending work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
