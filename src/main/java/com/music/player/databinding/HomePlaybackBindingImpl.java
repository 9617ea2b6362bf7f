/*
 * Shows the title of a HomeComponentData in a playback section header. setPlaylist sets dirty bit
 * 0x1 under the lock, notifies property 1 and requests a rebind. invalidateAll sets bit 0x2.
 * executeBindings clears the bits and, if either is set, reads the title and writes it to
 * titleView. The recycler view is only mapped, never bound.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.HomeComponentData;

public class HomePlaybackBindingImpl extends HomePlaybackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view is located by layout id and placed in slot 2; the title view has no
        // entry here, so it reaches slot 1 through its binding tag.
        sViewsWithIds.put(R.id.vo, 2);
    }

    // dirty bits: 0x1 playlist, 0x2 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomePlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the title view and the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomePlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.music.player.module.base.widget.LPRecyclerView) bindings[2]
                , (com.music.player.module.base.widget.LPTextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit here, not 0x4, because this layout has only one variable.
            mDirtyFlags = 0x2L;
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
        // Id 1 is the only variable this layout accepts; any other id returns false.
        if (1 == variableId) {
            setPlaylist((HomeComponentData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlaylist(@Nullable HomeComponentData Playlist) {
        this.playlist = Playlist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // localize variables for thread safety
        // playlist
        HomeComponentData playlist = this.playlist;
        // playlist != null
        boolean playlistJavaLangObjectNull = false;
        // playlist.title
        java.lang.String playlistTitle = null;

        // Mask 0x3 covers both bits, so either setPlaylist or invalidateAll triggers the title
        // update.
        if ((dirtyFlags & 0x3L) != 0) {



                // playlist != null
                playlistJavaLangObjectNull = (playlist) != (null);
            // A null playlist skips getTitle and leaves the title null, so the text view is still
            // updated rather than the call failing.
            if (playlistJavaLangObjectNull) {


                playlistTitle = playlist.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, playlistTitle);
        }
    }
}
