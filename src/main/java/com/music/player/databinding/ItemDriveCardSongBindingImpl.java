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
public class ItemDriveCardSongBindingImpl extends ItemDriveCardSongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemDriveCardSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemDriveCardSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.music.player.module.base.widget.LPImageView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (com.music.player.module.base.widget.LPImageView) bindings[7]
            );
        this.rootFrame.setTag(null);
        this.actionImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitle.setTag(null);
        this.icon.setTag(null);
        this.downloadProgress.setTag(null);
        this.ivTag.setTag(null);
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
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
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
        if ((dirtyFlags & 0x3L) != 0) {
            android.view.View.OnClickListener v = mClickListener;
            getRoot().setOnClickListener(v);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
