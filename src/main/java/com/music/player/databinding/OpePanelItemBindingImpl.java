/*
 * Binds one panel row: the title text comes from a PanelItem, and a click listener goes on the
 * whole row. Each setter stores its value, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes the bits and clears them, and it updates only the views whose bits
 * are set. The constructor calls invalidateAll as its last step so that the first pass applies
 * everything.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 item, 0x2 clickListener, 0x4 full rebind.
 */
public class OpePanelItemBindingImpl extends OpePanelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public OpePanelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the tagged views. Slot 0 is the root, and slots
        // 1 to 3 become imageView, titleView and mboundView3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // the row's title (item.title); titleView shows the item's current value, which the holder sets
    @NonNull
    private final android.widget.TextView mboundView3;

    private OpePanelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            );
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // The "binding_N" tags are only needed for the lookup in mapBindings, so each one is
        // cleared, and setRootTag then marks the root as belonging to this binding.
        this.mboundView3.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops any pending bits. Nothing is lost, because 0x4 is
            // part of every mask tested in executeBindings.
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
        // These ids are the same ones the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller learns the layout has no such variable; a value of the
        // wrong type throws ClassCastException.
        if (30 == variableId) {
            setItem((app.core.PanelItem) variable);
            return true;
        }
        else if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable app.core.PanelItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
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
        // The constructor passes a local field count of 0, so no observable fields are registered
        // and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the item bit plus the full-rebind bit. For example, after setItem alone the flags
        // are 0x1, so the title updates, while 0x1 & 0x6 is 0 and the listener is left as it was.
        // A null item clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
            mboundView3.setText(mItem == null ? null : mItem.getTitle());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.view.View.OnClickListener v = mClickListener;
            getRoot().setOnClickListener(v);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
