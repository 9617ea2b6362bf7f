/*
 * Concrete binding for that screen with two clickable rows that forward to the task view model.
 * The constructor keeps the root and both row layouts, tags the root, and builds two listeners
 * that call back into this object with source ids 1 (toggle row) and 2 (clear row).
 * executeBindings attaches both listeners only on a full rebind. setTaskViewModel just records the
 * model and sets bit 0x1, because onBindingClick reads the model at click time and dispatches on
 * the source id. With no model set, clicks are ignored.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;

public class FragmentCloudProgressBindingImpl extends FragmentCloudProgressBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 6 come from ids. Slots 1 and 2, the two row layouts, have no entry here and
        // are found by binding tags, which is why their tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aao, 3);
        sViewsWithIds.put(R.id.vi, 4);
        sViewsWithIds.put(R.id.u7, 5);
        sViewsWithIds.put(R.id.aej, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootView;
    @NonNull
    private final android.widget.LinearLayout mToggleLayout;
    @NonNull
    private final android.widget.LinearLayout mClearLayout;
    @Nullable
    private final android.view.View.OnClickListener mClearClickListener;
    @Nullable
    private final android.view.View.OnClickListener mToggleClickListener;

    public FragmentCloudProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the two tagged rows and the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCloudProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 5 backImage, 4 recyclerView, 3 toolbar, 6 emptyText.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[5]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            );
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mToggleLayout = (android.widget.LinearLayout) bindings[1];
        this.mToggleLayout.setTag(null);
        this.mClearLayout = (android.widget.LinearLayout) bindings[2];
        this.mClearLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClearClickListener = new BindingClickListener(this, 2);
        mToggleClickListener = new BindingClickListener(this, 1);
        // This runs after both listeners are assigned, so the first pass attaches non-null
        // listeners.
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
        // 64 is the id for the task view model here, the same number the cloud drive binding uses
        // for its own view model.
        if (64 == variableId) {
            setTaskViewModel((com.music.player.drive.viewmodel.CloudDriveTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskViewModel(@Nullable com.music.player.drive.viewmodel.CloudDriveTaskViewModel TaskViewModel) {
        this.taskViewModel = TaskViewModel;
        synchronized(this) {
            // This bit causes no view update in executeBindings; it only makes hasPendingBindings
            // return true until the next pass.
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
        // Example: the constructor leaves 0x2, so both rows get their listeners. A later 0x1 from
        // setTaskViewModel skips this block, and the existing listeners stay.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mToggleLayout.setOnClickListener(mToggleClickListener);
            this.mClearLayout.setOnClickListener(mClearClickListener);
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View view) {
        // Id 1 comes from mToggleClickListener on the toggle row and 2 from mClearClickListener on
        // the clear row; any other id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // Each case copies the field into a local, so the null check and the call use the
                // same value.
                com.music.player.drive.viewmodel.CloudDriveTaskViewModel taskViewModel = this.taskViewModel;
                // taskViewModel != null
                boolean taskViewModelNotNull = false;



                taskViewModelNotNull = (taskViewModel) != (null);
                if (taskViewModelNotNull) {




                    taskViewModel.onToggleClick(view);
                }
                break;
            }
            case 2: {
                com.music.player.drive.viewmodel.CloudDriveTaskViewModel taskViewModel = this.taskViewModel;
                // taskViewModel != null
                boolean taskViewModelNotNull = false;



                taskViewModelNotNull = (taskViewModel) != (null);
                if (taskViewModelNotNull) {




                    // Unlike the toggle case, this call does not pass the clicked view on.
                    taskViewModel.prepareClearAction();
                }
                break;
            }
        }
    }
    // dirty flag; 0x1L: taskViewModel changed, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
