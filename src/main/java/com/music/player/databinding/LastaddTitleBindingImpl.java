/*
 * Binds a LastAddedItem model to one title text view inside a ConstraintLayout root. setModel and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object's lock, then writes the model's title into the view. The
 * constructor locates the views before calling invalidateAll, so the first binding pass already
 * has its target.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LastaddTitleBindingImpl extends LastaddTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted; any other id stores nothing and returns false, so the
        // caller learns that the variable does not belong to this binding.
        if (30 == variableId) {
            setModel((app.core.LastAddedItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable app.core.LastAddedItem ViewModel) {
        this.model = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public LastaddTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root layout and slot 1 is the title
        // view, as the private constructor's casts show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LastaddTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that were used to find these views keeps them from being matched again
        // as binding targets.
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 bit is dropped. That
                // causes no loss, because executeBindings tests the mask 0x3 and 0x2 alone passes
                // it.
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
        // viewModel
        app.core.LastAddedItem viewModel = model;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.title
        java.lang.String viewModelTitle = null;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The title is read only when bit 0x1 or 0x2 is set and the model exists; otherwise
        // viewModelTitle stays null.
        if ((dirtyFlags & 0x3L) != 0 && viewModelJavaLangObjectNull) {


            viewModelTitle = viewModel.getTitle();
        }
        // For example, flags of 0x2 after invalidateAll give 0x2 & 0x3 = 2. The text is written
        // even when the model is null, so the view receives null rather than keeping an older
        // title.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
