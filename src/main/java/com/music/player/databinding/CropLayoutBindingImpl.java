/*
 * Binds a layout that has several root views, holds a crop image view and an overlay view, and
 * declares no variables. The constructor finds both views, clears their lookup tags, sets the root
 * tags and calls invalidateAll to schedule a first pass. executeBindings only resets the dirty
 * flag, because no view property depends on a variable.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CropLayoutBindingImpl extends CropLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, so the binding counts as pending from the start; invalidateAll
     * then narrows it to 1, the only flag this class uses.
     */
    private long mDirtyFlags = -1L;



    public CropLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots, filled by tag because no id table is supplied: the crop view lands in slot 0
        // and the overlay in slot 1.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private CropLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (com.music.player.module.base.widget.crop.CropImageView) bindings[0]
            , (com.music.player.module.base.widget.crop.OverlayView) bindings[1]
            );
        this.cropImageView.setTag(null);
        this.overlayView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
