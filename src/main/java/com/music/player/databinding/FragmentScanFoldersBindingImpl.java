/*
 * Concrete binding for the scan-folders layout, in which one bound value, the tip text, follows
 * the scanning flag. setScanning, or setVariable with id 28, stores the flag, ORs dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the
 * flags in one lock, then, if either bit was set, picks one of two string resources and writes it
 * to textView. mDirtyFlags is only read or written inside synchronized(this) blocks.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

public class FragmentScanFoldersBindingImpl extends FragmentScanFoldersBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 (the root) and slot 1 (textView) are not listed here, and the constructor clears
        // the tags on both after mapping. The table covers slots 2 to 10, which fits the 11-slot
        // array passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aao, 2);
        sViewsWithIds.put(R.id.hu, 3);
        sViewsWithIds.put(R.id.cs, 4);
        sViewsWithIds.put(R.id.aae, 5);
        sViewsWithIds.put(R.id.sc, 6);
        sViewsWithIds.put(androidx.appcompat.R.id.checkbox, 7);
        sViewsWithIds.put(R.id.vi, 8);
        sViewsWithIds.put(R.id.ff, 9);
        sViewsWithIds.put(R.id.vy, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // 0x1: scanning changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    public FragmentScanFoldersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentScanFoldersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (com.music.player.module.base.widget.shape.RoundTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
                , (com.music.player.module.base.widget.LPImageView) bindings[6]
                , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[8]
                , (android.widget.ProgressBar) bindings[10]
                , (com.music.player.module.base.widget.LPTextView) bindings[1]
                , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the starting value of -1 with 0x2, so the first executeBindings still finds a
        // bit in 0x3 and sets the text from the default false flag, which gives string lk.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. Both bits lead to the same
                // work in executeBindings, so the text is still rebuilt.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Id 28 is the same id that setScanning passes to notifyPropertyChanged.
            case 28 :
                // Casts to Boolean and then unboxes, so a null variable throws
                // NullPointerException and a non-Boolean value throws ClassCastException.
                setScanning((Boolean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setScanning(boolean Scanning) {
        this.mScanning = Scanning;
        synchronized(this) {
            // ORs the bit so that bits already pending are kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told first. requestRebind then schedules executeBindings, and the text
        // changes only when that runs.
        notifyPropertyChanged(28);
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
            // Copying and clearing the flags in one lock means a setScanning that arrives during
            // the rebind sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock, so the value may be newer than the flags just taken, and a later
        // pass then writes the same text again.
        boolean scanning = mScanning;
        java.lang.String textViewAndroidStringAllowScan = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(scanning) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Both strings are looked up on every rebind from textView's resources, so the
                // current configuration applies. For example, scanning true gives string a9a, and
                // false gives string lk.
                textViewAndroidStringAllowScan = ((scanning) ? (textView.getResources().getString(R.string.a9a)) : (textView.getResources().getString(R.string.lk)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for either bit, so a full rebind from invalidateAll resets the text even when
            // the flag has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textViewAndroidStringAllowScan);
        }
    }
}
