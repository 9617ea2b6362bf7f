/*
 * Locates the views of the lyrics editing layout by id and passes them to the base class.
 * sViewsWithIds assigns slots 1 to 6 in a 7-slot array, and slot 0 is the root. No variables or
 * expressions are bound, so the single dirty flag only records whether a pass is pending.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

public class LyricsEditFragmentBindingImpl extends LyricsEditFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers are fixed here; the constructor's casts then choose each field, so slot 5
        // (R.id.ko) becomes editText.
        sViewsWithIds.put(R.id.s4, 1);
        sViewsWithIds.put(R.id.ag4, 2);
        sViewsWithIds.put(R.id.wu, 3);
        sViewsWithIds.put(R.id.a3s, 4);
        sViewsWithIds.put(R.id.ko, 5);
        sViewsWithIds.put(R.id.ws, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LyricsEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LyricsEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order: 5 editText, 1 iconImage, 6
        // progressBar, 3 toolbar, 4 scrollView and 2 divider.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root was found by tag; the other views were found by id and have no binding tag
        // to clear.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit only marks a pass as pending; executeBindings has no view updates to
                // make.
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
            // No variable is stored, and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all this pass does, and hasPendingBindings becomes false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
