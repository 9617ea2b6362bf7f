/*
 * Binds the player background layout made of a card, a cover image, a player view and a round
 * view, with a click listener on the root layout. Each setter stores its value, ORs a dirty bit
 * and asks for a rebind. executeBindings takes and clears the bits under the lock and applies only
 * the listener, so a new playerBgData by itself leads to a pass that writes to no view. The
 * constructor calls invalidateAll as its last step so the listener is applied on the first pass.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 playerBgData, 0x2 clickListener, 0x4 full rebind.
 */
public class PlayerBgVideoBindingImpl extends PlayerBgVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public PlayerBgVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots. Slot 0 is the root, which is rootLayout here, and slots 1 to 4
        // become cardView, coverImage, playerView and roundView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlayerBgVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (com.alvatix.exoplayer.impl.BasePlayerView) bindings[3]
            , (com.music.player.module.base.widget.shape.RoundView) bindings[4]
            );
        this.cardView.setTag(null);
        // rootLayout is the root view itself, so this line also clears the root's tag before
        // setRootTag claims it.
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.playerView.setTag(null);
        this.roundView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every pending bit with the full-rebind bit. 0x4 is inside the 0x6 mask, so
            // the next pass sets the listener again.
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
        // The ids match the ones the setters pass to notifyPropertyChanged. An unknown id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (48 == variableId) {
            setPlayerBgData((com.music.player.module.playpage.bg.PlayerBgData) variable);
            return true;
        }
        else if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPlayerBgData(@Nullable com.music.player.module.playpage.bg.PlayerBgData playerBgData) {
        this.playerBgData = playerBgData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        // requestRebind schedules executeBindings instead of running it. Several setter calls in
        // one frame therefore merge into one pass, with their bits ORed together.
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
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
        // Taking the flags and clearing them under the lock means a setter that runs mid-pass
        // marks new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x6 covers the listener bit and the full-rebind bit. The 0x1 bit from setPlayerBgData
        // matches no mask in this method.
        if ((dirtyFlags & 0x6L) != 0) {
            android.view.View.OnClickListener v = clickListener;
            this.rootLayout.setOnClickListener(v);
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
