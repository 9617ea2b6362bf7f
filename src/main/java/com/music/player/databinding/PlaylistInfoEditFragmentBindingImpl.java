/*
 * Binds the playlist info editor. A click listener goes on the cover, and edits in the name field
 * are written into the view model's name LiveData. Setters store a value, OR a dirty bit and ask
 * for a rebind. executeBindings takes and clears the bits under the lock, sets the cover listener
 * when its bit or the full-rebind bit is set, and installs the text watcher only on a full rebind.
 * The constructor's invalidateAll makes the first pass do both.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 viewModel, 0x2 clickListener, 0x4 full rebind
 * (which also sets the name field's two-way binding to viewModel.nameLiveData).
 */
public class PlaylistInfoEditFragmentBindingImpl extends PlaylistInfoEditFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // Two-way binding of the name field: each edit goes into viewModel.nameLiveData, which the save reads.
    private final androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = () -> {
        // mViewModel is read when the edit happens, not when the watcher is installed. A model set
        // later therefore gets the edits without the watcher being installed again, and edits made
        // while it is null are dropped.
        com.music.player.module.viewmodels.PlaylistInfoViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // setValue must be called on the main thread; text change callbacks from the EditText
            // run there.
            viewModel.getNameLiveData().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText));
        }
    };

    public PlaylistInfoEditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots. Slot 0 is the root, and slots 1 and 2 become cover and editText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PlaylistInfoEditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            );
        this.cover.setTag(null);
        this.editText.setTag(null);
        // The "binding_N" tags are only needed for the lookup, so they are cleared before
        // setRootTag marks the root as belonging to this binding.
        root.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids match the ones the setters notify. An unknown id returns false, and a value of
        // the wrong type throws ClassCastException.
        if (64 == variableId) {
            setViewModel((com.music.player.module.viewmodels.PlaylistInfoViewModel) variable);
            return true;
        }
        else if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.music.player.module.viewmodels.PlaylistInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Setting the 0x1 bit by itself matches neither mask in executeBindings, because the
            // watcher reads the model lazily and needs no rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the flags and clearing them under the lock lets a setter that runs mid-pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x6 is the listener bit plus the full-rebind bit. For example, setClickListener alone
        // gives 0x2, which updates the cover.
        if ((dirtyFlags & 0x6L) != 0) {
            android.view.View.OnClickListener v = mClickListener;
            this.cover.setOnClickListener(v);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The before, during and after callbacks are null, so only the inverse listener runs
            // after each text change. It is installed only on a full rebind, so it is installed
            // once unless invalidateAll is called again.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextandroidTextAttrChanged);
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
