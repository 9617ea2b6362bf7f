/*
 * Binds the ringtone editor layout to typed view fields without binding any variables. A static
 * table maps seventeen view ids to slots 1 to 17, mapBindings fills an 18-slot array from the
 * root, and the private constructor passes those slots to the superclass, keeping slot 0 for the
 * root ConstraintLayout. invalidateAll marks the binding dirty, and executeBindings does nothing
 * but clear that mark, since no view here depends on a value.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

public class FragmentRingtoneEditorBindingImpl extends FragmentRingtoneEditorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry gives the slot where mapBindings stores that view. Slot 0 is the root, so the
        // slots run 1 to 17 and the array size passed by the public constructor must be at least
        // 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aao, 1);
        sViewsWithIds.put(R.id.a3q, 2);
        sViewsWithIds.put(R.id.sc, 3);
        sViewsWithIds.put(R.id.ae4, 4);
        sViewsWithIds.put(R.id.a3r, 5);
        sViewsWithIds.put(R.id.ah7, 6);
        sViewsWithIds.put(R.id.a86, 7);
        sViewsWithIds.put(R.id.la, 8);
        sViewsWithIds.put(R.id.w0, 9);
        sViewsWithIds.put(R.id.vy, 10);
        sViewsWithIds.put(R.id.a3n, 11);
        sViewsWithIds.put(R.id.aei, 12);
        sViewsWithIds.put(R.id.ac1, 13);
        sViewsWithIds.put(R.id.a40, 14);
        sViewsWithIds.put(R.id.a3k, 15);
        sViewsWithIds.put(R.id.tb, 16);
        sViewsWithIds.put(R.id.abd, 17);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public FragmentRingtoneEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the bindings array first, because a constructor must call this(...) before
        // anything else and cannot hold the array in a local variable.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentRingtoneEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched. The casts follow
        // the superclass's parameter order, not slot order, so slot 8 comes first and slot 0 is
        // handled separately below.
        super(bindingComponent, root, 0
                , (com.music.player.feature.ringtone.MarkerView) bindings[8]
                , (com.music.player.module.base.widget.LPImageView) bindings[3]
                , (com.music.player.module.base.widget.LPImageView) bindings[16]
                , (android.widget.ProgressBar) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[11]
                , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[2]
                , (com.music.player.module.base.widget.shape.RoundRelativeLayout) bindings[5]
                , (com.music.player.module.base.widget.shape.RoundTextView) bindings[14]
                , (com.music.player.feature.ringtone.MarkerView) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (com.music.player.module.base.widget.LPTextView) bindings[17]
                , (com.music.player.module.base.widget.LPTextView) bindings[13]
                , (com.music.player.module.base.widget.LPTextView) bindings[4]
                , (com.music.player.module.base.widget.LPTextView) bindings[12]
                , (com.music.player.feature.ringtone.WaveformView) bindings[6]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be looked up from
        // that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts at -1 (all bits set), so a binding is already pending before
                // this. Only bit 0x1 is ever set afterwards.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. Since executeBindings only clears bits, this
            // returns false after the first rebind until invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a variable, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
