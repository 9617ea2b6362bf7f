/*
 * Concrete binding that pushes the title string into the text view. setTitle, called directly or
 * through setVariable with id 30, stores the value, sets bit 0x1 and requests a rebind.
 * executeBindings later takes a copy of the flags and clears them under the lock, then writes the
 * text when either the title bit or the full-rebind bit is set. No ids are mapped, so both views
 * are found by their binding tags: slot 0 holds the FrameLayout root and slot 1 the text view.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FolderTitleBindingImpl extends FolderTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRootView;

    public FolderTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the title text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FolderTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPTextView) bindings[1]
            );
        this.mRootView = (android.widget.FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        // Both views were located through their binding tags; clearing the tags leaves them free
        // once lookup is done.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending 0x1L from an earlier setTitle, which loses nothing
                // because 0x2L also passes the 0x3L test in executeBindings.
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
        // 30 is the id this layout binds to title; any other id returns false so the caller knows
        // the value was not applied.
        if (30 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding hear of the change for id 30; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(30);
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
            // The copy and the clear happen under the lock, so a setTitle that comes after this
            // point sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared, so a concurrent set is either picked up
        // here or triggers a later pass.
        java.lang.String title = this.title;
        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 = 0x2, so the text is
        // set, to null if no title has been set yet. After setTitle alone the flags are 0x1, and
        // 0x1 & 0x3 = 0x1, so it is set again. With 0 the view is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    // dirty flag; 0x1L: title changed, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
