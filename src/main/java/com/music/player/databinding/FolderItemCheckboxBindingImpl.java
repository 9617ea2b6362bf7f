/*
 * Binds a folder row's icon view to a click listener, with a folder item as a second settable
 * variable. setClickListener stores the listener, sets bit 0x2, notifies listeners and requests a
 * rebind. executeBindings copies and clears the bits under the lock and applies the listener when
 * bit 0x2 or the invalidate bit 0x4 is set. The row's views are resolved into a five-entry array,
 * three of them by id.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

import app.core.MediaFolderItem;

public class FolderItemCheckboxBindingImpl extends FolderItemCheckboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three ids map to slots 2 to 4. Slot 1 (the icon) and slot 0 (the root container) are
        // found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(androidx.media.R.id.icon, 2);
        // R here resolves to androidx.media.R through the import, so this is that library's title
        // id, not the app's.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a8i, 4);
    }

    public FolderItemCheckboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves five slots and passes them to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FolderItemCheckboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPTextView) bindings[3]
            );
        // Clears the tags used to find the two views that were not looked up by id.
        this.iconView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit and appears in the 0x6 mask, so the first pass sets
                // the listener.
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
        // Variable id 30 is the item and id 6 the click listener; any other id returns false.
        if (30 == variableId) {
            setItem((MediaFolderItem) variable);
        }
        else if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MediaFolderItem Item) {
        this.mItem = Item;
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is read in executeBindings through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            // Copying and clearing under the lock keeps a bit set during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;
        // Mask 0x6 is the listener bit 0x2 plus the invalidate bit 0x4. For example, flags of 0x2
        // after a setClickListener call run this line.
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
