/*
 * Fills the dialog binding from an inflated root. mapBindings collects six views into an array:
 * four go to the base class fields, and two, the root layout and a round text view, stay private.
 * A listener change sets bit 0 of mDirtyFlags and requests a rebind. executeBindings then copies
 * and clears the flags under the lock and hands the stored listener to the round text view, not to
 * the public button. invalidateAll sets bit 1, so the first pass applies the listener even when
 * none was set.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DialogIgnoreBatteryOptimizationsBindingImpl extends DialogIgnoreBatteryOptimizationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot. Slots 0 and 1 are absent here because those views
        // are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.f2, 2);
        sViewsWithIds.put(R.id.ss, 3);
        sViewsWithIds.put(R.id.aex, 4);
        sViewsWithIds.put(R.id.aem, 5);
    }
    // views
    @NonNull
    private final com.music.player.module.base.widget.shape.RoundLinearLayout mboundView0;
    @NonNull
    private final com.music.player.module.base.widget.shape.RoundTextView mboundView1;

    private long mDirtyFlags = -1L;


    public DialogIgnoreBatteryOptimizationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, because the highest mapped slot is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogIgnoreBatteryOptimizationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 5 becomes titleText and slot 4
        // becomes messageText, the reverse of their order in the id table.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundButton) bindings[2]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            );
        this.mboundView0 = (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.music.player.module.base.widget.shape.RoundTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set. With the 0x3 mask in executeBindings, 2 & 3 = 2 is nonzero,
                // so the listener is applied again.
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
        // 10 is the variable id for clickListener. Any other id returns false so the caller knows
        // the variable was not taken.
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
            // The lock keeps this write from being lost while executeBindings reads and clears the
            // flags.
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener clears any earlier listener from the view.
            this.mboundView1.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
