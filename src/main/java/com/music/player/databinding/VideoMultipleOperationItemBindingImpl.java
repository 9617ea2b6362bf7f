/*
 * Keeps a multi-select video row's checkbox in step with the checked variable. setChecked sets bit
 * 0x1 and invalidateAll sets bit 0x2, and each is followed by a rebind request. executeBindings
 * clears the bits under the lock and writes the checkbox when either bit was set. The other five
 * views are mapped only so they can be reached through the base class fields.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import music.download.free.muiscplayer.offline.mp3player.R;

public class VideoMultipleOperationItemBindingImpl extends VideoMultipleOperationItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.xk, 2);
        sViewsWithIds.put(R.id.xz, 3);
        sViewsWithIds.put(R.id.aby, 4);
        sViewsWithIds.put(R.id.y0, 5);
        sViewsWithIds.put(R.id.xy, 6);
    }
    @NonNull
    private final com.music.player.module.base.widget.LPConstraintLayout rootLayout;

    public VideoMultipleOperationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root LPConstraintLayout, 1 is the tagged checkbox, and 2 to 6 are
        // filled by id as the card, thumbnail, count text, subtitle and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }
    private VideoMultipleOperationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only two bits exist here, so the full refresh is 0x2 rather than the 0x4 used by
                // the two-variable bindings.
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
        if (27 == variableId) {
            // Unboxing the cast throws on null or non-Boolean input, and any id other than 27
            // returns false.
            setChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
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
        // field boolean checked
        boolean checked = this.checked;
        // The 0x3 mask accepts both the checked bit and the refresh bit. For example, a new
        // binding has 0x2 pending, so the first pass writes false to the checkbox.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
