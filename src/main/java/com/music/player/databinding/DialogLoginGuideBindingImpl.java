/*
 * Fills the dialog binding for R.layout.e7 from an inflated root. mapBindings gathers fifteen
 * views: fourteen go to base class fields and the root layout stays private. setVariable and
 * setClickListener set bit 0 of mDirtyFlags and request a rebind. executeBindings copies and
 * clears the flags under the lock and applies the stored listener to roundTextView alone.
 * Construction ends with invalidateAll, whose bit 1 makes the first pass run even without a
 * listener.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DialogLoginGuideBindingImpl extends DialogLoginGuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for slots 2 to 14. Slots 0 and 1 come from binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.f2, 2);
        sViewsWithIds.put(R.id.sr, 3);
        sViewsWithIds.put(R.id.sl, 4);
        sViewsWithIds.put(R.id.acn, 5);
        sViewsWithIds.put(R.id.gb, 6);
        sViewsWithIds.put(R.id.sd, 7);
        sViewsWithIds.put(R.id.abl, 8);
        sViewsWithIds.put(R.id.go, 9);
        sViewsWithIds.put(R.id.u8, 10);
        sViewsWithIds.put(R.id.aek, 11);
        sViewsWithIds.put(R.id.g_, 12);
        sViewsWithIds.put(R.id.s5, 13);
        sViewsWithIds.put(R.id.abe, 14);
    }
    // views
    @NonNull
    private final com.music.player.module.base.widget.LPConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;


    public DialogLoginGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, one past the highest mapped slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogLoginGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields in the base constructor's order, not the table's order. For example,
        // slot 12 (R.id.g_) becomes constraintLayout1 and slot 3 (R.id.sr) becomes imageView4.
        // Moving an argument would bind a field to a different view of the same type.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.music.player.module.base.widget.LPImageView) bindings[13]
            , (com.music.player.module.base.widget.LPImageView) bindings[7]
            , (com.music.player.module.base.widget.LPImageView) bindings[4]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.LPImageView) bindings[10]
            , (com.music.player.module.base.widget.LPTextView) bindings[14]
            , (com.music.player.module.base.widget.LPTextView) bindings[8]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[1]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[11]
            );
        this.mboundView0 = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // roundTextView was found by tag in slot 1, and this clears that tag. It is the only view
        // the listener reaches.
        this.roundTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // This layout's click listener uses the module's clickListener id, 10. Other ids return
        // false so the caller knows nothing was set.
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
            // Bit 0 marks the listener as changed, and the OR keeps any invalidate-all bit that is
            // already pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered for id 10, the same id that setVariable accepts.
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
            // Reading and clearing in one locked step means a flag set during this pass stays for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The 0x3 mask covers both bits. After construction alone the flags are 2, and after a
        // later setClickListener they are 1; either way the listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.roundTextView.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
