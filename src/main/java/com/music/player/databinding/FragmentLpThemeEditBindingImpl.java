/*
 * Binds a layout whose only variable is a click listener, placed on roundTextView.
 * setClickListener records the listener and a dirty bit under the object lock and requests a
 * rebind. executeBindings then takes and clears the bits and applies the listener if it or a full
 * invalidation is pending. Nothing is observed, so onFieldChange never reports a change.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLpThemeEditBindingImpl extends FragmentLpThemeEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 7 are found by view id. Slots 0 and 1 come from binding tags, and they are
        // the only two whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.aao, 2);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.un, 3);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a0d, 4);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a0c, 5);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.e_, 6);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.e9, 7);
    }

    // dirty bits: 0x1 click listener, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public FragmentLpThemeEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLpThemeEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: no LiveData or observable is registered, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[7]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[1]
            , (com.music.player.module.base.widget.ThemeLayerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.constraintLayout.setTag(null);
        this.roundTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, replacing the initial -1, so the first pass after construction
                // installs the listener even when it is null.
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
        // Only variable id 13 is accepted, matching the id passed to notifyPropertyChanged below;
        // any other id returns false and changes nothing.
        if (13 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // localize variables for thread safety

        if ((dirtyFlags & 0x3L) != 0) {

            // Runs under mask 0x3, which covers the listener bit and the invalidate bit. For
            // example, setClickListener leaves 0x1, and 0x1 & 0x3 is nonzero, so the new listener,
            // null included, replaces the old one.
            this.roundTextView.setOnClickListener(clickListener);
        }
    }
}
