/*
 * Concrete binding for that row with no variables and no expressions: the constructor looks up the
 * views once and marks a full rebind, and each rebind only clears the dirty flag. The static table
 * maps view ids to slots in the array that mapBindings fills. Slot 0 holds the root, and the
 * constructor casts slots 0 to 4 into the parent's fields.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

public class FolderItemHiddenFoldersBindingImpl extends FolderItemHiddenFoldersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array; the root is not listed
        // here because it always lands in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a8i, 3);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.qf, 4);
    }

    public FolderItemHiddenFoldersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FolderItemHiddenFoldersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing observable is tracked. Slot to field: 4
        // actionImage, 1 iconImage, 0 rootLayout, 3 subtitleText, 2 titleText.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[4]
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[0]
            , (com.music.player.module.base.widget.LPTextView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            );
        // Clearing the tag removes the layout's binding tag from the root, and setRootTag then
        // stores this binding on the root view so the binding can be found from it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single full-rebind bit so the first pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the binding's own lock, so this write cannot interleave with
        // the read-and-reset done in executeBindings.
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
        // Because no fields are observed, a change event never makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so there is nothing to apply; clearing the flag makes
            // hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
