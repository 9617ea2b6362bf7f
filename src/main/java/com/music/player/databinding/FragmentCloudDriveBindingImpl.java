/*
 * Concrete cloud drive binding that routes one click to the view model. The constructor maps
 * twelve slots, keeps and tags the root, and builds one click listener with source id 1 that calls
 * back into this object. executeBindings attaches that listener to the action button only on a
 * full rebind. setViewModel only sets bit 0x1, because the current model is read when a click
 * happens, not during binding. A click with no view model set does nothing.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;

public class FragmentCloudDriveBindingImpl extends FragmentCloudDriveBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 11 come from these ids. Slot 0 is the root, and slot 1, the action button,
        // has no entry here, so it is found by a binding tag, which is why the constructor clears
        // its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aao, 2);
        sViewsWithIds.put(R.id.a39, 3);
        sViewsWithIds.put(R.id.afk, 4);
        sViewsWithIds.put(R.id.a1v, 5);
        sViewsWithIds.put(R.id.vi, 6);
        sViewsWithIds.put(R.id.l4, 7);
        sViewsWithIds.put(com.google.android.material.R.id.guideline, 8);
        sViewsWithIds.put(R.id.qq, 9);
        sViewsWithIds.put(R.id.aak, 10);
        sViewsWithIds.put(R.id.a26, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;
    @Nullable
    private final android.view.View.OnClickListener mAddClickListener;

    public FragmentCloudDriveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root, the tagged action button and the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCloudDriveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 1 actionButton, 7 contentLayout, 8 guideline, 9 closeImage, 6
        // recyclerView, 5 divider, 11 progressBar, 3 addImage, 10 emptyText, 2 toolbar, 4
        // iconImage.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.music.player.module.base.widget.LPImageView) bindings[9]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ProgressBar) bindings[11]
            , (com.music.player.module.base.widget.LPImageView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.music.player.module.base.widget.LPImageView) bindings[4]
            );
        this.actionButton.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // listeners
        mAddClickListener = new BindingClickListener(this, 1);
        // This runs after mAddClickListener is assigned, so the first executeBindings attaches a
        // non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 64 is this layout's view-model id; any other id returns false.
        if (64 == variableId) {
            setViewModel((com.music.player.drive.viewmodel.CloudDriveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.music.player.drive.viewmodel.CloudDriveViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only the view-model bit is set; executeBindings does not act on it, because clicks
            // fetch this.viewModel directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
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
        // Example: the 0x2 flag from invalidateAll attaches the listener. A later 0x1 from
        // setViewModel skips this block, and the listener already in place stays.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mAddClickListener);
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View view) {
        // The field is copied into a local once, so the null check and the call see the same
        // object even if setViewModel runs in between.
        com.music.player.drive.viewmodel.CloudDriveViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = false;



        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {




            // sourceId is not checked, since this binding builds only one listener, with id 1.
            viewModel.onAddClicked(view);
        }
    }
    // dirty flag; 0x1L: viewModel changed, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
