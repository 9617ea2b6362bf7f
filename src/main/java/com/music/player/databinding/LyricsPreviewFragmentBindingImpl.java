/*
 * Wires the lyrics preview screen's eight tagged views into its binding and keeps an otherwise
 * empty rebind cycle. mapBindings fills a nine-slot array with the root in slot 0. The private
 * constructor casts slots 1 through 8, in order, to the types the base constructor expects, so the
 * tag numbers in the layout must match this order. The layout has no variables, so a bind pass
 * only clears the flags.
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
public class LyricsPreviewFragmentBindingImpl extends LyricsPreviewFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public LyricsPreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight child views tagged 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LyricsPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[5]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[6]
            , (com.music.player.module.base.widget.LPTextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        this.toolbar.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.contentText.setTag(null);
        this.divider.setTag(null);
        // The root's marker tag is cleared after all eight child tags, so every view's tag is free
        // before the binding is stored on the root.
        root.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass, which here changes no view.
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
        // The layout declares no variables, so every id is rejected.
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
     * Any nonzero value makes hasPendingBindings true. invalidateAll replaces it with 0x1 during
     * construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
