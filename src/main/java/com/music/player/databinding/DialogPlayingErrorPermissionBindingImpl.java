/*
 * Fills the dialog binding for R.layout.ea from an inflated root. mapBindings gathers seven views:
 * six go to base class fields and the root layout stays private. A new listener sets bit 0 of
 * mDirtyFlags and requests a rebind. executeBindings copies and clears the flags under the lock
 * and passes the listener to roundTextView only. invalidateAll sets bit 1, so the pass scheduled
 * at construction applies the listener even if it is still null.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DialogPlayingErrorPermissionBindingImpl extends DialogPlayingErrorPermissionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are found by id. Slots 0 and 1, the root and roundTextView, are found by
        // binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.f2, 2);
        sViewsWithIds.put(R.id.ss, 3);
        sViewsWithIds.put(R.id.acb, 4);
        sViewsWithIds.put(R.id.acc, 5);
        sViewsWithIds.put(R.id.acd, 6);
    }
    // views
    @NonNull
    private final com.music.player.module.base.widget.LPConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;


    public DialogPlayingErrorPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, for indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogPlayingErrorPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor: slot 2 is button, slot 3 is imageView, slot 1
        // is roundTextView, and slots 4, 5 and 6 are textView1 to textView3.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundButton) bindings[2]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[1]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            );
        this.mboundView0 = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roundTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit; since 2 & 0x3 is nonzero, the next pass still
                // runs the listener step.
                mDirtyFlags = 2;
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
        // 10 is the clickListener id. Any other id returns false.
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // The OR keeps a pending invalidate-all bit; for example, 2 | 1 = 3.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The setters clear and set flags under the same lock. A listener set during this pass
            // therefore raises bit 0 again, and its requestRebind schedules another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null value clears any previous listener from the view.
            this.roundTextView.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
