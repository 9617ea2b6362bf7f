/*
 * Concrete binding for that screen with no bound variables: the constructor collects the root, the
 * toolbar and the scroll view from mapBindings, tags the root with this binding and marks a full
 * rebind. executeBindings only clears the dirty flag because no view property depends on data. The
 * id table decides each view's slot: the toolbar goes in slot 1, the scroll view in slot 2 and the
 * root in slot 0.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class FragmentAppWidgetIntroduceBindingImpl extends FragmentAppWidgetIntroduceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aao, 1);
        // This id is read from another library's R class; the layout's scroll view must carry this
        // same id, or slot 2 is left null.
        sViewsWithIds.put(com.android.crashx.R.id.scrollView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;

    public FragmentAppWidgetIntroduceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAppWidgetIntroduceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPNestedscrollview) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single full-rebind bit;
                // executeBindings then resets it to 0.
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
        // The parent was given 0 local fields, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
