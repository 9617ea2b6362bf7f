/*
 * Keeps a cloud-drive row in step with six variables. Each variable owns one bit of mDirtyFlags
 * from 0x1 to 0x20, and 0x40 is the invalidate bit set by invalidateAll. Every setter stores its
 * value, sets its bit, notifies listeners and requests a rebind. executeBindings copies and clears
 * the bits under the lock, derives a name resource id and two opposite visibilities, then updates
 * each view whose mask overlaps the copied bits. The active flag shows either the primary image or
 * the extra text view, never both.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPConstraintLayout;

import music.download.free.muiscplayer.offline.mp3player.R;

public class FolderItemCloudDriveBindingImpl extends FolderItemCloudDriveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 are found by id. Slots 1 to 4 and the root (slot 0) come from binding
        // tags, which gives seven slots.
        sViewsWithIds = new SparseIntArray();
        // android.R.id.icon is the platform's id, not one from the app's R.
        sViewsWithIds.put(android.R.id.icon, 5);
        sViewsWithIds.put(R.id.u_, 6);
    }
    // views
    @NonNull
    private final LPConstraintLayout mboundView0;

    public FolderItemCloudDriveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves seven slots and passes them to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FolderItemCloudDriveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[5]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.LPImageView) bindings[6]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[1]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            );
        // Clears the tags of the five views found by tag, the root included.
        this.primaryImageView.setTag(null);
        this.mboundView0 = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        this.extraView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every mask in executeBindings, so invalidating reapplies all six
                // variables.
                mDirtyFlags = 0x40L;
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
        // Dispatches on the variable id and returns false for an unknown id. A value of the wrong
        // type throws ClassCastException.
        if (17 == variableId) {
            setInfo((com.music.v4.gui.model.CloudDriveInfo) variable);
        }
        else if (29 == variableId) {
            // Unboxing a null Boolean here throws NullPointerException.
            setActive((Boolean) variable);
        }
        else if (42 == variableId) {
            setImageClickListener((View.OnClickListener) variable);
        }
        else if (40 == variableId) {
            setExtraClickListener((View.OnClickListener) variable);
        }
        else if (19 == variableId) {
            setText((String) variable);
        }
        else if (38 == variableId) {
            setRootClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.music.v4.gui.model.CloudDriveInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 is read through mask 0x41 for nameView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setActive(boolean Active) {
        this.mActive = Active;
        synchronized(this) {
            // Bit 0x2 is read through mask 0x42 for both visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setImageClickListener(@Nullable android.view.View.OnClickListener ImageClickListener) {
        this.mImageClickListener = ImageClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setExtraClickListener(@Nullable android.view.View.OnClickListener ExtraClickListener) {
        this.mExtraClickListener = ExtraClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x10 is read through mask 0x50 for titleView.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setRootClickListener(@Nullable android.view.View.OnClickListener RootClickListener) {
        this.mRootClickListener = RootClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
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
            // Copying and clearing under the setters' lock keeps a bit set during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // info
        com.music.v4.gui.model.CloudDriveInfo info = mInfo;
        // active
        boolean active = mActive;
        // imageClickListener
        android.view.View.OnClickListener imageClickListener = mImageClickListener;
        // extraClickListener
        android.view.View.OnClickListener extraClickListener = mExtraClickListener;
        // text
        java.lang.String text = mText;
        // rootClickListener
        android.view.View.OnClickListener rootClickListener = mRootClickListener;
        // infoGetName stays 0 when info is null.
        int infoGetName = 0;
        int activeCol = 0;
        int activeCol1 = 0;
        // Mask 0x41 is the info bit plus the invalidate bit.
        if ((dirtyFlags & 0x41L) != 0) {
                // read info.getName(), a string resource id
                if (info != null) {
                    infoGetName = info.getName();
                }
        }
        // For example, active true gives activeCol VISIBLE and activeCol1 GONE, so the primary
        // image shows and the extra view hides; false gives the reverse.
        if ((dirtyFlags & 0x42L) != 0) {
                if((dirtyFlags & 0x42L) != 0) {
                    if(active) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // visibility from active
                activeCol = active ? android.view.View.VISIBLE : android.view.View.GONE;
                // visibility from active
                activeCol1 = active ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // This uses the same 0x42 mask as the branch above, so the initial 0 visibilities are
        // never applied.
        if ((dirtyFlags & 0x42L) != 0) {
            this.primaryImageView.setVisibility(activeCol);
            this.extraView.setVisibility(activeCol1);
        }
        // Mask 0x44 means the image listener bit or invalidate.
        if ((dirtyFlags & 0x44L) != 0) {
            this.primaryImageView.setOnClickListener(imageClickListener);
        }
        // Mask 0x60 means the root listener bit 0x20 or invalidate.
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView0.setOnClickListener(rootClickListener);
        }
        // Mask 0x50 means the text bit 0x10 or invalidate.
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, text);
        }
        // setText(int) treats infoGetName as a string resource id.
        if ((dirtyFlags & 0x41L) != 0) {
            this.nameView.setText(infoGetName);
        }
        // Mask 0x48 means the extra listener bit 0x8 or invalidate.
        if ((dirtyFlags & 0x48L) != 0) {
            this.extraView.setOnClickListener(extraClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): active
        flag 2 (0x4L): imageClickListener
        flag 3 (0x8L): extraClickListener
        flag 4 (0x10L): text
        flag 5 (0x20L): rootClickListener
        flag 6 (0x40L): null
    flag mapping end*/
}
