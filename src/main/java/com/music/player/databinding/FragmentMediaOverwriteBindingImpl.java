/*
 * Binds a layout that has no variables and observes nothing, so the binding does no more than find
 * its views and keep dirty-flag bookkeeping. The constructor maps seven slots, hands six to the
 * base class and keeps the root layout privately. invalidateAll sets the single flag bit, and
 * executeBindings only clears it without writing to any view.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMediaOverwriteBindingImpl extends FragmentMediaOverwriteBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot from 1 to 6 is found by view id, one of them through an id from the
        // androidx.media R class; slot 0, the root, comes from its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.f2, 1);
        sViewsWithIds.put(androidx.media.R.id.title, 2);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a8i, 3);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.vi, 4);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a0m, 5);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.fj, 6);
    }
    // views
    @NonNull
    private final com.music.player.module.base.widget.shape.RoundLinearLayout mboundView0;

    /**
     * Only bit 0x1, set by invalidateAll, is ever used.
     */
    private long mDirtyFlags = -1L;

    public FragmentMediaOverwriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMediaOverwriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundButton) bindings[1]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            );
        // The RoundLinearLayout root has no base-class field; this private reference only has its
        // tag cleared.
        this.mboundView0 = (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind even though executeBindings has no view to update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is what makes hasPendingBindings return false after a pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
