/*
 * Binds the visualizer background layout: five tagged views, a PlayerBgData and a click listener
 * on the root layout. setData and setClickListener each store their value, OR a dirty bit and ask
 * for a rebind. executeBindings takes and clears the bits under the lock and writes only the
 * listener, so a data change by itself leads to a pass that touches no view. The constructor calls
 * invalidateAll as its last step so the first pass sets the listener.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 data, 0x2 clickListener, 0x4 full rebind.
 */
public class PlayerBgVisualizerBindingImpl extends PlayerBgVisualizerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public PlayerBgVisualizerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots. Slot 0 is the root, which is constraintLayout here, and slots 1 to
        // 4 become ivBackground, ivCover, roundView and visualizerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlayerBgVisualizerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (com.music.player.module.base.widget.shape.RoundView) bindings[3]
            , (com.music.player.module.base.widget.visualizer.AudioVisualizerView) bindings[4]
            );
        // constraintLayout is the root view, so clearing its tag here clears the root's lookup tag
        // before setRootTag claims it.
        this.constraintLayout.setTag(null);
        this.ivBackground.setTag(null);
        this.ivCover.setTag(null);
        this.roundView.setTag(null);
        this.visualizerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the full-rebind bit. 0x4 falls inside the 0x6 mask,
            // so the listener is applied again.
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
        // The ids match the ones the setters notify. An unknown id returns false, and a value of
        // the wrong type throws ClassCastException.
        if (48 == variableId) {
            setData((com.music.player.module.playpage.bg.PlayerBgData) variable);
            return true;
        }
        else if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.music.player.module.playpage.bg.PlayerBgData data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        // The rebind is only scheduled, so setData followed by setClickListener in the same frame
        // produces one pass with flags 0x3.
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
            // Taking the flags and clearing them under the lock means a setter that runs during
            // the pass schedules its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x6 is the listener bit plus the full-rebind bit. For example, flags of 0x1 from setData
        // alone give 0x1 & 0x6 = 0, and nothing is written.
        if ((dirtyFlags & 0x6L) != 0) {
            android.view.View.OnClickListener v = mClickListener;
            this.constraintLayout.setOnClickListener(v);
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
