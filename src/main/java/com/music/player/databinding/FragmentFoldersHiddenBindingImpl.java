/*
 * Connects the hidden-folders layout to a FoldersHiddenViewModel. The action button is enabled
 * only while the view model's getHasSelection LiveData holds true, and its clicks pass through a
 * BindingClickListener to onClick, which calls unhideFolders. setViewModel and the LiveData change
 * callback only set bits in mDirtyFlags and request a rebind. executeBindings later copies and
 * clears those bits under the lock and updates only the views whose bits were set. At the end of
 * each pass it also rebinds the view stub's binding, once that stub has been inflated.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;

public class FragmentFoldersHiddenBindingImpl extends FragmentFoldersHiddenBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings fills. Slots 0 and 1 are not
        // listed here: they are the root and the action button, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aao, 2);
        sViewsWithIds.put(R.id.vi, 3);
        sViewsWithIds.put(R.id.vy, 4);
        sViewsWithIds.put(R.id.l8, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // bit 0: viewModel.getHasSelection(), bit 1: viewModel, bit 2: initial bindings
    private long mDirtyFlags = -1L;
    public FragmentFoldersHiddenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: the highest slot used is 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFoldersHiddenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields. Only slot 0, the getHasSelection LiveData, is
        // ever registered.
        super(bindingComponent, root, 1
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.actionButton.setTag(null);
        this.viewStubProxy.setContainingBinding(this);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new BindingClickListener(this, 1);
        // Sets the initial-pass bit 0x4, which falls inside executeBindings' 0x7 mask. The first
        // pass therefore reads the view model and also attaches the click listener.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 64 is handled, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false.
        if (64 == variableId) {
            setViewModel((com.music.v4.gui.viewmodels.FoldersHiddenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.music.v4.gui.viewmodels.FoldersHiddenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch getHasSelection from the new model and register
            // that LiveData in place of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot under which executeBindings registers the
                // getHasSelection LiveData.
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelData
            , int fieldId) {
        // Only fieldId 0 marks the selection dirty. Other ids return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.music.v4.gui.viewmodels.FoldersHiddenViewModel viewModel = this.viewModel;
        // 0x7 covers a selection change, a new view model and the initial pass. For example,
        // setViewModel sets 0x2, and 0x2 & 0x7 is nonzero, so the LiveData is read again.
        long viewModelDirtyFlags = dirtyFlags & 0x7L;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelData = null;
        if (viewModelDirtyFlags != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataGetValue = null;
            if (viewModel != null) {
                viewModelDataGetValue = viewModel.getHasSelection();
            }

            // Registering in slot 0 makes later value changes reach onFieldChange with
            // localFieldId 0.
            updateLiveDataRegistration(0, viewModelDataGetValue);
            viewModelData = viewModelDataGetValue;

            // A null Boolean unboxes to false, so the button is disabled when there is no model,
            // no LiveData or no value yet.
            androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelData != null ? viewModelData.getValue() : null);
        }
        if (viewModelDirtyFlags != 0) {
            this.actionButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValue);
        }
        // The listener is attached only on the initial pass. It needs no reattaching when the
        // model changes, because onClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        if (viewStubProxy.getBinding() != null) {
            executeBindingsOn(viewStubProxy.getBinding());
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.music.v4.gui.viewmodels.FoldersHiddenViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.unhideFolders(callbackArg_0);
        }
    }
}
