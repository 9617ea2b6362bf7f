/*
 * Drives the action button from two bindable values, the enabled flag and a click listener. Each
 * setter stores its value, ORs its own bit into mDirtyFlags (0x1 for the listener, 0x2 for
 * enabled) and requests a rebind, while invalidateAll sets 0x4. executeBindings takes and clears
 * the flags under the lock, then updates only the button properties whose bits apply. The enabled
 * value is unboxed with null treated as false.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutMultipleVideoOperationBindingImpl extends LayoutMultipleVideoOperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public LayoutMultipleVideoOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: slot 0 is the root ConstraintLayout and slot 1 is the action
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMultipleVideoOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundButton) bindings[1]
            );
        // The button's binding tag is cleared once it has been mapped, as is the root's below.
        this.actionButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both test masks (0x6 and 0x5), so this one bit re-applies
                // both enabled state and listener.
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
        // Id 37 routes to the listener setter and id 21 to the enabled setter; any other id
        // returns false and stores nothing.
        if (37 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setEnabled((java.lang.Boolean) variable);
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
            // ORing keeps bits that are already pending, so calling both setters before a pass
            // updates both properties in that pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;
        // enabled
        java.lang.Boolean enabled = this.enabled;
        // enabled != null
        boolean enabledJavaLangObjectNull = false;
        // enabled
        boolean enabledBoolean = false;

        // This test is true after setEnabled (0x2) or invalidateAll (0x4), and false after only
        // setClickListener (0x1 & 0x6 = 0).
        if ((dirtyFlags & 0x6L) != 0) {



                // enabled != null
                enabledJavaLangObjectNull = (enabled) != (null);
                // A null Boolean skips the unboxing, so enabledBoolean keeps its default of false.
                // For example, setEnabled(null) disables the button.
                if (enabledJavaLangObjectNull) {




                    enabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
                }
        }
        // setEnabled is skipped entirely when only the listener changed, so the button's current
        // enabled state is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionButton.setEnabled(enabledBoolean);
        }
        // The mask 0x5 covers listener changes and invalidateAll. A null listener is passed
        // through, replacing any earlier one.
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): enabled
        flag 2 (0x4L): null
    flag mapping end*/
}
