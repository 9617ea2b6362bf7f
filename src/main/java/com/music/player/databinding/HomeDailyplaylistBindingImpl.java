/*
 * Sets a click listener on the root ConstraintLayout of a daily-playlist row, and stores a
 * PlaylistItem2 that no binding reads. Setters record changes as bits in mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings takes and clears those bits in one
 * locked step and applies only the parts they mark. The constructor ends with invalidateAll, so
 * the first pass always sets the listener.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.PlaylistItem2;

public class HomeDailyplaylistBindingImpl extends HomeDailyplaylistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by layout id rather than by binding tag; each entry names the slot in the
        // bindings array that mapBindings fills, here slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.i8, 1);
        sViewsWithIds.put(R.id.aha, 2);
        sViewsWithIds.put(R.id.ip, 3);
    }

    // dirty bits: 0x1 click listener, 0x4 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeDailyplaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeDailyplaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 1 is the FrameLayout, slot 3 goes to the
        // first text view argument and slot 2 to the second.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bits, which is harmless because 0x4
            // passes the listener mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (49 == variableId) {
            setPlaylistItem((PlaylistItem2) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPlaylistItem(@Nullable PlaylistItem2 PlaylistItem) {
        // Only stores the field: no dirty bit, notification or rebind follows, and executeBindings
        // does not read it.
        this.playlistItem = PlaylistItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setter that runs at the same time either
            // lands in this pass or leaves its bit for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x5 joins the listener bit 0x1 and the full-rebind bit 0x4. After the constructor,
        // 0x4 & 0x5 = 0x4, so the listener is set even if it is still null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
}
