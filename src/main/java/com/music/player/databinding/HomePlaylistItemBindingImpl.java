/*
 * Binds one playlist entry row: a cover image, a title text and a click listener on the root
 * ConstraintLayout. Each setter stores its value, sets its bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the object lock and updates only
 * the views whose bits are set. The constructor ends with invalidateAll, so the first pass binds
 * every view.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import app.core.AiPlaylistBindingAdaptersKt;
import app.core.PlaylistItem2;

public class HomePlaylistItemBindingImpl extends HomePlaylistItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): item
        flag 2 (0x4L): rebind all
    */
    private long mDirtyFlags = -1L;
    public HomePlaylistItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root, slot 1 the image and slot 2 the title. All three are found by tag, so
     * each tag is reset to null once mapped. invalidateAll must come last so that every view gets
     * its first bind.
     */
    private HomePlaylistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LPImageView) bindings[1]
            , (LPTextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed. Bit 0x4 is in both masks used by
                // executeBindings, so any earlier partial bits add nothing.
                mDirtyFlags = 0x4L;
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
        // Id 10 selects the listener and id 49 the item. A value of the wrong type fails the cast
        // with ClassCastException, and any other id returns false.
        if (10 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (49 == variableId) {
            setItem((PlaylistItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable PlaylistItem2 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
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
            // The snapshot and the reset happen in one locked step. A setter called during a bind
            // therefore sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        String titleViewTitle = null;
        PlaylistItem2 item = mItem;

        // Mask 0x6 is the item bit or rebind-all. For example, setItem alone gives 0x2, and 0x2 &
        // 0x6 = 2, so the cover and title update. Meanwhile 0x2 & 0x5 = 0, so the listener is left
        // as it was.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.title
                    titleViewTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null item still reaches bindAIPlaylistCover, and the title is then set to null.
            AiPlaylistBindingAdaptersKt.bindAIPlaylistCover(this.imageView, item);
            TextViewBindingAdapter.setText(this.titleView, titleViewTitle);
        }
        // Mask 0x5 is the listener bit or rebind-all; a null listener is passed to the root
        // unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
    }
}
