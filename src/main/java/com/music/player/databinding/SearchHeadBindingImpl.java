/*
 * Writes the head's one variable into its text view. setText stores the string, sets bit 0x1,
 * notifies property 59 and requests a rebind; executeBindings applies the text when bit 0x1 or the
 * full-rebind bit 0x2 is set. setVariable accepts only id 59. The constructor maps two slots,
 * keeps slot 1 as the private text view and schedules the first full rebind.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 text, 0x2 full rebind.
 */
public class SearchHeadBindingImpl extends SearchHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final com.music.player.module.base.widget.LPTextView textView;

    public SearchHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SearchHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The base constructor takes no views, so the text view is cast from slot 1 and stored
        // here after super returns.
        this.textView = (com.music.player.module.base.widget.LPTextView) bindings[1];
        this.textView.setTag(null);
        root.setTag(null);
        setRootTag(root);
        // The flags become 0x2, so the first pass writes mText even if setText was never called.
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
        if (59 == variableId) {
            setText((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized(this) {
            // This is an OR rather than an assignment, so a full-rebind bit already pending from
            // invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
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
        // 0x3 is bit 0x1 plus 0x2; for example, flags of 0x1 after a setText give 0x1 & 0x3 = 1,
        // so the text is set.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String v = mText;
            // The adapter compares the new text with the current one and skips the write when the
            // contents are unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, v);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
