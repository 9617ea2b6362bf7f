/*
 * Applies the checked and visible values of an upload list row to its checkbox and thumbnail.
 * setChecked sets bit 0x1 and setVisible sets bit 0x2, and each then requests a rebind;
 * invalidateAll sets 0x4, which both masks in executeBindings accept. executeBindings clears the
 * pending bits under the object lock and touches only the views whose bits were set, so toggling
 * the checkbox does not rewrite the thumbnail's visibility.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import music.download.free.muiscplayer.offline.mp3player.R;

public class UploadMediaItemBindingImpl extends UploadMediaItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.u0, 3);
        sViewsWithIds.put(R.id.z5, 4);
        sViewsWithIds.put(R.id.a8i, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UploadMediaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 and 2 are the checkbox and thumbnail found by tag, and 3 to
        // 5 are filled by id from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }
    private UploadMediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.music.player.module.base.widget.LPImageView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            );
        // Only the views located by tag have their tags cleared here.
        this.checkBox.setTag(null);
        this.thumbnail.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (27 == variableId) {
            // The cast unboxes a Boolean, so passing null or another type throws instead of
            // returning false.
            setChecked((boolean) variable);
        }
        else if (52 == variableId) {
            setVisible((boolean) variable);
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
    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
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
        // field boolean visible
        boolean visible = this.visible;
        // This default reaches the view only when 0x2 or 0x4 is set, because the write below uses
        // the same mask.
        int thumbnailVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x6L) != 0) {



                if(visible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                // visible ? View.VISIBLE : View.GONE
                thumbnailVisibility = visible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // This runs when the checked bit or the refresh bit is set, and the adapter writes the
            // state to the checkbox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.thumbnail.setVisibility(thumbnailVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
