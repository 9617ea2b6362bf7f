/*
 * Binds a list row with a checkbox, two image views and two text views to a Drive file, a checked
 * flag, a selection-mode flag and a click listener. Each setter stores its value and sets a bit in
 * mDirtyFlags. It then notifies property listeners and requests a rebind. executeBindings later
 * copies and clears those bits under the lock and updates only the views whose masks overlap the
 * copied bits. Because the constructor calls invalidateAll, the first pass writes every bound
 * view.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPConstraintLayout;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DownloadDriveFileItemBindingImpl extends DownloadDriveFileItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three view ids are looked up for binding slots 3 to 5. Slot 0 is the root and slots 1 and 2
     * come from the layout's binding tags, which gives the six slots requested from mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u0, 3);
        sViewsWithIds.put(R.id.z5, 4);
        sViewsWithIds.put(R.id.a8i, 5);
    }
    // views
    @NonNull
    private final LPConstraintLayout mboundView0;

    /**
     * Resolves the inflated layout into a six-entry view array and passes it to the private
     * constructor.
     */
    public DownloadDriveFileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the super constructor expects, so a layout whose view types
     * differ fails here with a ClassCastException. Slot 1 is the checkbox, slot 2 is the menu
     * image and slots 3 to 5 are the id-mapped views.
     */
    private DownloadDriveFileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.LPImageView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views.
        this.menuImage.setTag(null);
        this.checkBox.setTag(null);
        // The root is kept privately here because executeBindings sets its click listener.
        this.mboundView0 = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs all three view updates even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces mDirtyFlags rather than OR-ing into it. 0x10 is the invalidate bit
                // and appears in every mask in executeBindings, so it alone forces all updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nothing is pending only once executeBindings has cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id and returns false for any id this layout does not use. A
        // value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            setFile((com.google.api.services.drive.model.File) variable);
        }
        else if (52 == variableId) {
            // The Boolean is unboxed into a boolean parameter, so a null value throws
            // NullPointerException.
            setChecked((Boolean) variable);
        }
        else if (27 == variableId) {
            setSelectionMode((Boolean) variable);
        }
        else if (38 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFile(@Nullable com.google.api.services.drive.model.File File) {
        this.mFile = File;
    }
    @Override
    public void setSelectionMode(boolean SelectionMode) {
        this.mSelectionMode = SelectionMode;
        synchronized(this) {
            // Bit 0x4 is read in executeBindings through mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x8 is read in executeBindings through mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // Bit 0x2 is read in executeBindings through mask 0x12.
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
        // Copying and clearing under the same lock the setters use means a setter running during
        // this pass sets a bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // checked
        boolean checked = mChecked;
        // selectionMode
        boolean selectionMode = mSelectionMode;
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;
        int checkedCol = 0;
        // Mask 0x12 is the checked bit 0x2 plus the invalidate bit 0x10. For example, after only
        // setChecked(true), dirtyFlags is 0x2, so checkedCol becomes VISIBLE and the 0x14 and 0x18
        // branches skip.
        if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= checked ? 0x40L : 0x20L;
                // visibility from checked
                checkedCol = checked ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Mask 0x14 covers the selection-mode bit and the invalidate bit. The checkbox state is
        // taken from selectionMode.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selectionMode);
        }
        // This uses the same mask as the branch that computes checkedCol, so the initial 0 is
        // never applied.
        if ((dirtyFlags & 0x12L) != 0) {
            this.menuImage.setVisibility(checkedCol);
        }
        // Mask 0x18 covers the listener bit and the invalidate bit. A null listener is passed
        // through as is.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): checked
        flag 2 (0x4L): selectionMode
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
