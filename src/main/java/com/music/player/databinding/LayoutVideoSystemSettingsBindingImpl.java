/*
 * Locates the views of the video system-settings layout and passes them to the base class. Views
 * are found by resource id: sViewsWithIds maps each id to a slot in a 12-slot array, and slot 0 is
 * the root. No variables or expressions are bound, so the dirty flag only records whether a pass
 * is pending and executeBindings just clears it.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class LayoutVideoSystemSettingsBindingImpl extends LayoutVideoSystemSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id gets its own slot from 1 to 11. The constructor's casts decide which field gets
        // which slot; for example, slot 3 (R.id.a29) becomes brightnessBar.
        sViewsWithIds.put(R.id.us, 1);
        sViewsWithIds.put(R.id.abh, 2);
        sViewsWithIds.put(R.id.a29, 3);
        sViewsWithIds.put(R.id.v6, 4);
        sViewsWithIds.put(R.id.af4, 5);
        sViewsWithIds.put(R.id.a2g, 6);
        sViewsWithIds.put(R.id.a7k, 7);
        sViewsWithIds.put(R.id.v7, 8);
        sViewsWithIds.put(R.id.v2, 9);
        sViewsWithIds.put(R.id.u5, 10);
        sViewsWithIds.put(R.id.aeg, 11);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutVideoSystemSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers slot 0 for the root plus the eleven slots mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutVideoSystemSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the order the base constructor expects, not in slot order: slot
        // 10 goes first as animationView, and slot 0 goes fourth as rootLayout.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[1]
            , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.music.player.module.base.widget.VerticalProgressBar) bindings[3]
            , (com.music.player.module.base.widget.VerticalProgressBar) bindings[6]
            , (android.widget.Space) bindings[7]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[11]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit stands for a full refresh; executeBindings has nothing to update
                // and simply resets it.
                mDirtyFlags = 0x1L;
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
        // No variable is stored, and the method reports true for any id and value.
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
            // Zeroing the flags is the whole pass, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
