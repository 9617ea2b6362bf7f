/*
 * Connects the hidden-songs settings layout to a SongsHiddenSettingsViewModel. The time-filter
 * label LiveData is shown in secondaryText and the size-filter label LiveData in primaryText. Two
 * clickable rows call applyHiddenState with true or false. Each LiveData is registered in its own
 * local slot (0 and 1), so onFieldChange knows which dirty bit to set. executeBindings clears the
 * accumulated bits and rewrites only the texts whose bits are set.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPLinearLayout;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;

public class FragmentHiddenSettingBindingImpl extends FragmentHiddenSettingBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 10 are found by id. Slots 0 to 4 are the views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.aao, 5);
        sViewsWithIds.put(R.id.hg, 6);
        sViewsWithIds.put(androidx.media.R.id.title, 7);
        sViewsWithIds.put(R.id.ae0, 8);
        sViewsWithIds.put(R.id.ady, 9);
        sViewsWithIds.put(R.id.vi, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LPLinearLayout firstLayout;
    @NonNull
    private final LPLinearLayout secondLayout;
    @Nullable
    private final android.view.View.OnClickListener secondLayoutClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstLayoutClickListener;
    // bit 0: time filter label, bit 1: size filter label, bit 3: viewModel, bit 4: initial bindings
    private long mDirtyFlags = -1L;
    public FragmentHiddenSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 array slots cover the highest slot used, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHiddenSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 for the time-filter label and slot 1 for the size-filter label.
        super(bindingComponent, root, 2
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[10]
            , (com.music.player.module.base.widget.LPTextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPTextView) bindings[9]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLayout = (com.music.player.module.base.widget.LPLinearLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.secondLayout = (com.music.player.module.base.widget.LPLinearLayout) bindings[3];
        this.secondLayout.setTag(null);
        // primaryText (slot 4) and secondaryText (slot 2) are the base-class views this binding
        // writes text into.
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // listeners
        secondLayoutClickListener = new BindingClickListener(this, 2);
        firstLayoutClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the initial-pass bit. It appears in the 0x1b, 0x19 and 0x1a masks, so
                // the first pass fills both texts and attaches both row listeners.
                mDirtyFlags = 0x10L;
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
        // Id 3 sets the checked listener and id 64 sets the view model. Any other id returns
        // false.
        if (3 == variableId) {
            setCheckedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (64 == variableId) {
            setViewModel((com.music.v4.gui.viewmodels.SongsHiddenSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener CheckedListener) {
        // The listener is only stored. It sets no dirty bit and requests no rebind, and
        // executeBindings does not read it.
        this.checkedListener = CheckedListener;
    }
    @Override
    public void setViewModel(@Nullable com.music.v4.gui.viewmodels.SongsHiddenSettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside both 0x19 and 0x1a, so a new model makes the next pass re-read both
            // labels.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the time-filter label and maps to bit 0x1. Slot 1 holds the
                // size-filter label and maps to bit 0x2.
                return onChangeViewModelValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelValue
            , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel
            , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.music.v4.gui.viewmodels.SongsHiddenSettingsViewModel viewModel = this.viewModel;
        // 0x1b is bits 0, 1, 3 and 4. For example, a time-label change sets 0x1: 0x1 & 0x19 is
        // nonzero while 0x1 & 0x1a is zero, so only secondaryText is rewritten.
        long viewModelDirtyFlags = dirtyFlags & 0x1bL;
        java.lang.String viewModelLabelGetValue = null;
        java.lang.String viewModelValueGetValue = null;
        if (viewModelDirtyFlags != 0) {
            long viewModelDirtyFlags1 = dirtyFlags & 0x19L;
            if (viewModelDirtyFlags1 != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelValue = null;
                if (!(viewModel == null)) {
                    viewModelValue = viewModel.getTimeFilterLabel();
                }

                // Slot 0 here must match case 0 in onFieldChange, which sets bit 0x1.
                updateLiveDataRegistration(0, viewModelValue);

                viewModelValueGetValue = viewModelValue != null ? viewModelValue.getValue() : null;
            }
            long viewModelDirtyFlags2 = dirtyFlags & 0x1aL;
            if (viewModelDirtyFlags2 != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLabel = null;
                if (!(viewModel == null)) {
                    viewModelLabel = viewModel.getSizeFilterLabel();
                }

                // Slot 1 must match case 1 in onFieldChange, which sets bit 0x2.
                updateLiveDataRegistration(1, viewModelLabel);

                viewModelLabelGetValue = viewModelLabel != null ? viewModelLabel.getValue() : null;
            }
        }
        // Row listeners are set once on the initial pass, because onClick reads the current view
        // model at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstLayout.setOnClickListener(firstLayoutClickListener);
            this.secondLayout.setOnClickListener(secondLayoutClickListener);
        }
        // These masks must match the ones that computed the values. Otherwise a text would be set
        // from a local that was never read and is still null.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, viewModelLabelGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelValueGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.music.v4.gui.viewmodels.SongsHiddenSettingsViewModel viewModel = null;
        // Ids come from the BindingClickListener constructors. An unknown id matches no case and
        // does nothing.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            viewModel = this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.applyHiddenState(callbackArg_0, true);
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            viewModel = this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.applyHiddenState(callbackArg_0, false);
            }
            break;
        }
        }
    }
}
