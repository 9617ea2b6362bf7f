/*
 * Binds a dialog layout to a ScoreGuideViewModel and a click listener. The submit view,
 * roundTextView, is enabled from the view model's submitEnabledLiveData, and imageView and
 * roundTextView share one click listener. Setters and LiveData changes set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and touches
 * only the views whose bits are set. Each edit of editText comes back through mCallback1 into
 * onTextChanged, which asks the view model to recompute whether submitting is allowed, so the
 * enabled state follows the text through the LiveData.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DialogScoreGuideBindingImpl extends DialogScoreGuideBinding implements com.music.player.generated.callback.AfterTextChanged.TextChangedCallback {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: slots 4 to 9 are found by id here, while slots
     * 0 to 3 are the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.uc, 4);
        sViewsWithIds.put(R.id.a2s, 5);
        sViewsWithIds.put(R.id.a2r, 6);
        sViewsWithIds.put(R.id.a2q, 7);
        sViewsWithIds.put(R.id.hi, 8);
        sViewsWithIds.put(R.id.vp, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback1;

    /**
     * Walks root into a ten-slot array, indices 0 to 9, and hands it to the private constructor.
     */
    public DialogScoreGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogScoreGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only submitEnabledLiveData is observed,
        // registered as field 0 in executeBindings. Each cast must match the view at that slot, or
        // a ClassCastException is thrown.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (com.music.player.module.base.widget.EditTextWithScrollView) bindings[2]
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[3]
            , (com.music.player.module.base.widget.RateStarsView) bindings[7]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            );
        this.editText.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.roundTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.music.player.generated.callback.AfterTextChanged(this, 1);
        // Leaves only bit 0x8 set, so the first executeBindings installs the text watcher and
        // applies the listeners and the enabled state.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8. Every mask in executeBindings includes 0x8, so every
     * view is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (64 == variableId) {
            setViewModel((com.music.player.module.other.scoreguide.ScoreGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.music.player.module.other.scoreguide.ScoreGuideViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubmitEnabledLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEnabledLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubmitEnabledLiveData, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true lets the base class schedule a rebind.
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
        // Copying and clearing under the lock means a setter that runs during this pass sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSubmitEnabledLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitEnabledLiveData = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        com.music.player.module.other.scoreguide.ScoreGuideViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledLiveDataGetValue = false;

        // Mask 0xd is 0x1 | 0x4 | 0x8, so the LiveData is re-read when its value changed, the view
        // model changed, or on a full invalidate. For example, after only setViewModel the dirty
        // value is 0x4: 0x4 & 0xd is nonzero, so this block runs, while 0x4 & 0xa and 0x4 & 0x8
        // are zero, so the listeners and the text watcher stay as they were.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.submitEnabledLiveData
                    viewModelSubmitEnabledLiveData = viewModel.getSubmitEnabledLiveData();
                }
                // Runs even when the LiveData is null, which drops the observer on a previous
                // model's LiveData so its changes no longer set bit 0x1.
                updateLiveDataRegistration(0, viewModelSubmitEnabledLiveData);


                // A null view model, null LiveData or null value all end as false through
                // safeUnbox, which leaves roundTextView disabled.
                if (viewModelSubmitEnabledLiveData != null) {
                    // read viewModel.submitEnabledLiveData.getValue()
                    viewModelSubmitEnabledLiveDataGetValue = viewModelSubmitEnabledLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.submitEnabledLiveData.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledLiveDataGetValue);
        }
        // Only invalidateAll sets bit 0x8, so the text watcher is installed on the first pass and
        // again only after another full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
        // Mask 0xa is 0x2 | 0x8. The same listener, possibly null, goes to both imageView and
        // roundTextView.
        if ((dirtyFlags & 0xaL) != 0) {

            this.imageView.setOnClickListener(clickListener);
            this.roundTextView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.roundTextView.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledLiveDataGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onTextChanged(int callbackArg_0, android.text.Editable callbackArg_1) {
        // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.music.player.module.other.scoreguide.ScoreGuideViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model set, the edit is dropped. Otherwise the model recomputes the
            // submit state, which reaches roundTextView through submitEnabledLiveData and bit 0x1.
            if (viewModelJavaLangObjectNull) {




                viewModel.updateSubmitEnabled();
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.submitEnabledLiveData
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
