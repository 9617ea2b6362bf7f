/*
 * Implements the cover background binding. The constructor maps five views into an array, stores
 * them in the base fields and schedules a full bind. The only binding work is attaching
 * clickListener to rootLayout, which executeBindings does when the listener changed (bit 0x2) or a
 * full bind is pending (bit 0x4). The setter and executeBindings share mDirtyFlags under the
 * object lock.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

public class PlayerBgCoverBindingImpl extends PlayerBgCoverBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views without binding expressions go into slots 1 to 4. Slot 0 is the tagged root.
        sViewsWithIds.put(R.id.s4, 1);
        sViewsWithIds.put(R.id.ag4, 2);
        sViewsWithIds.put(R.id.sh, 3);
        sViewsWithIds.put(R.id.ag5, 4);
    }

    public PlayerBgCoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot for each of the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayerBgCoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.music.player.module.base.widget.MaxSquareImageView) bindings[3]
            , (com.music.player.module.base.widget.shape.RoundView) bindings[2]
            , (com.music.player.module.base.widget.PlayerBlurView) bindings[4]
            );
        // The root is the only tagged view, so it is the only one whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask in executeBindings. The root therefore gets its
                // listener on the first pass, even a null one, when setClickListener was never
                // called.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 38 matches the id setClickListener passes to notifyPropertyChanged. An unknown id
        // returns false.
        if (48 == variableId) {
            setPlayerBgData((com.music.player.module.playpage.bg.PlayerBgData) variable);
        }
        else if (38 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take-and-clear under the lock keeps the bit of a concurrent setter for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener removes any earlier one from the root.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setPlayerBgData(@Nullable com.music.player.module.playpage.bg.PlayerBgData PlayerBgData) {
        this.playerBgData = PlayerBgData;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is what makes the 0x6 mask in executeBindings re-attach the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
}
