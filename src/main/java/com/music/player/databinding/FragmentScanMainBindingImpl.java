/*
 * Binds a scan screen layout to a ScanFilesViewModel and a scanning flag, and routes clicks and
 * checkbox changes back to that view model. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose inputs changed. Ten listener objects are built once in
 * the constructor, and each carries a fixed id that selects a case in onClick or onCheckedChanged.
 * Those two methods read mViewModel and mScanning when the event happens, so no listener has to be
 * replaced when the view model or the flag changes.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingCheckedListener;
import app.core.BindingClickListener;

/**
 * Each BindingClickListener or BindingCheckedListener built with this instance and an id pairs
 * with the case of the same id in onClick or onCheckedChanged.
 */
public class FragmentScanMainBindingImpl extends FragmentScanMainBinding implements BindingClickListener.ClickCallback, BindingCheckedListener.CheckedCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding-array slots 12 to 18. These views are found by id, carry no
        // expressions in executeBindings, and are passed to the superclass without having their
        // tags cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.aao, 12);
        sViewsWithIds.put(R.id.a4e, 13);
        sViewsWithIds.put(R.id.to, 14);
        sViewsWithIds.put(R.id.hg, 15);
        sViewsWithIds.put(R.id.hn, 16);
        sViewsWithIds.put(R.id.ho, 17);
        sViewsWithIds.put(R.id.adi, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4, mboundView7 and mboundView9 only receive click listeners, which send ids 3, 6
     * and 8 to onClick.
     */
    @NonNull
    private final com.music.player.module.base.widget.LPImageView mboundView4;
    @NonNull
    private final com.music.player.module.base.widget.LPImageView mboundView7;
    @NonNull
    private final com.music.player.module.base.widget.LPImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Field numbers do not match the ids the listeners send. For example, mCallback2 sends id 4
     * and mCallback6 sends id 1, so use the constructor to match a field to its case.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * mapBindings walks the inflated tree into a 19-slot array (indexes 0 to 18). It finds tagged
     * views by tag and the rest through sViewsWithIds, and the private constructor then casts each
     * slot to its view type.
     */
    public FragmentScanMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentScanMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 holds activeLiveData and slot 1
        // holds enabledLiveData, matching the cases in onFieldChange. The casts must follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 2
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[11]
            , (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            , (com.music.player.module.base.widget.LPTextView) bindings[3]
            );
        // Slots 0 to 11 were found by their binding tags, so each tag is cleared once the view is
        // held. setRootTag then records this binding on root.
        this.roundTextView.setTag(null);
        this.roundLinearLayout.setTag(null);
        this.checkBox.setTag(null);
        this.otherCheckBox.setTag(null);
        this.footerLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.music.player.module.base.widget.LPImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.music.player.module.base.widget.LPImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.music.player.module.base.widget.LPImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new BindingClickListener(this, 6);
        mCallback2 = new BindingCheckedListener(this, 4);
        mCallback5 = new BindingClickListener(this, 2);
        mCallback12 = new BindingClickListener(this, 8);
        mCallback18 = new BindingClickListener(this, 9);
        mCallback15 = new BindingClickListener(this, 7);
        mCallback13 = new BindingClickListener(this, 5);
        mCallback9 = new BindingClickListener(this, 3);
        mCallback6 = new BindingCheckedListener(this, 1);
        mCallback8 = new BindingClickListener(this, 10);
        // Runs after every listener field is set, so the first pass never attaches a null
        // callback. It replaces the all-ones field initializer with only the invalidate-all bit
        // 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing discards earlier bits. 0x20 alone is enough because
                // every mask tested in executeBindings (0x24, 0x33, 0x31, 0x32 and 0x20) contains
                // it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 28, 3 and 64 must match the ids the setters pass to notifyPropertyChanged. Any other
        // id returns false and changes nothing. A null value for id 28 throws on the unboxing to
        // boolean.
        boolean variableSet = true;
        if (28 == variableId) {
            setScanning((boolean) variable);
        }
        else if (3 == variableId) {
            setCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (64 == variableId) {
            setViewModel((com.music.v4.gui.viewmodels.ScanFilesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanning(boolean Scanning) {
        // Sets bit 0x4, so the next pass recomputes visibility through mask 0x24. The listeners
        // are not rebound because onClick reads mScanning itself.
        this.mScanning = Scanning;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setCheckedChangeListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener CheckedChangeListener) {
        this.mCheckedChangeListener = CheckedChangeListener;
    }
    @Override
    public void setViewModel(@Nullable com.music.v4.gui.viewmodels.ScanFilesViewModel ViewModel) {
        // Bit 0x10 is inside both 0x31 and 0x32, so a new view model makes the next pass reread
        // both LiveData fields and register the new objects in slots 0 and 1.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData in local slot 0 or 1 reports a change. Returning true marks
     * the binding as needing a rebind, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActiveLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabledLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is treated as a change. Bit 0x1 then falls only in the per-view mask 0x31, so
     * only otherCheckBox is refreshed.
     */
    private boolean onChangeViewModelActiveLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelActiveLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for slot 1. Of the per-view masks, only 0x32 contains that bit, so only
     * checkBox is refreshed.
     */
    private boolean onChangeViewModelEnabledLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabledLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a setter that runs during this pass sets
     * fresh bits and requests another pass instead of being lost. Values are read only for dirty
     * groups, and then views are written group by group.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelEnabledLiveDataGet = false;
        java.lang.Boolean viewModelActiveLiveDataGet = false;
        // Starts at 0, which is View.VISIBLE, but it is applied only inside the 0x24 branch where
        // it is computed.
        int scanningViewGONEViewVISIBLE = 0;
        boolean scanning = this.mScanning;
        com.music.v4.gui.viewmodels.ScanFilesViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabledLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelActiveLiveData = null;

        // 0x24 combines invalidate-all and scanning. Example: after setScanning(true) the flags
        // are 0x4, 0x4 & 0x24 is nonzero, and the value becomes View.GONE.
        if ((dirtyFlags & 0x24L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if (scanning) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read scanning ? View.GONE : View.VISIBLE
                scanningViewGONEViewVISIBLE = ((scanning) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x33 covers invalidate-all, viewModel and both LiveData bits, and the inner masks split
        // it. Example: a change of activeLiveData alone gives 0x1, and 0x1 & 0x32 is zero, so
        // enabledLiveData is not read.
        if ((dirtyFlags & 0x33L) != 0) {



            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null view model the LiveData stays null, updateLiveDataRegistration
                    // is still called with null so slot 0 stops tracking the earlier object, and
                    // the value stays false.
                    if (viewModel != null) {
                        // read viewModel.activeLiveData
                        viewModelActiveLiveData = viewModel.getActiveLiveData();
                    }
                    // This registration is what lets a later change of activeLiveData reach
                    // onFieldChange as local field 0.
                    updateLiveDataRegistration(0, viewModelActiveLiveData);

                    // getValue may return null before a value is set. safeUnbox below turns that
                    // null into false.
                    if (viewModelActiveLiveData != null) {
                        // read viewModel.activeLiveData.getValue()
                        viewModelActiveLiveDataGet = viewModelActiveLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledLiveData
                        viewModelEnabledLiveData = viewModel.getEnabledLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelEnabledLiveData);

                    if (viewModelEnabledLiveData != null) {
                        // read viewModel.enabledLiveData.getValue()
                        viewModelEnabledLiveDataGet = viewModelEnabledLiveData.getValue();
                    }
            }
        }
        // Visibility is inverted: while scanning, roundLinearLayout and footerLayout are GONE. Otherwise they
        // are VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {

            this.roundLinearLayout.setVisibility(scanningViewGONEViewVISIBLE);
            this.footerLayout.setVisibility(scanningViewGONEViewVISIBLE);
        }
        // Only invalidateAll sets 0x20, so listeners are attached once per invalidateAll, which
        // normally happens from the constructor.
        if ((dirtyFlags & 0x20L) != 0) {

            this.roundTextView.setOnClickListener(mCallback8);
            // The null third argument means no inverse-binding listener is attached, so only
            // mCallback2 is hooked to checkBox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, mCallback2, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.otherCheckBox, mCallback6, null);
            this.footerLayout.setOnClickListener(mCallback18);
            this.headerLayout.setOnClickListener(mCallback15);
            this.mboundView4.setOnClickListener(mCallback9);
            this.mboundView7.setOnClickListener(mCallback11);
            this.mboundView9.setOnClickListener(mCallback12);
            this.titleText.setOnClickListener(mCallback13);
            this.subtitleText.setOnClickListener(mCallback5);
        }
        // Example: enabledLiveData holds null, so safeUnbox gives false and checkBox is set
        // unchecked.
        if ((dirtyFlags & 0x32L) != 0) {

            // enabledLiveData drives checkBox, whose listener sends setScanFlag(false,
            // ...). When the value differs from the box, setChecked fires that listener and passes
            // the new value back to the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledLiveDataGet));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // activeLiveData drives otherCheckBox, whose listener sends setScanFlag(true,
            // ...).
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.otherCheckBox, androidx.databinding.ViewDataBinding.safeUnbox(viewModelActiveLiveDataGet));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int __internalCallbackId, android.view.View callbackArg_0) {
        // Reads mViewModel and mScanning once at entry, so each case acts on the values current at
        // the click. With a null view model every case does nothing, and ids without a case are
        // ignored.
        com.music.v4.gui.viewmodels.ScanFilesViewModel viewModel = mViewModel;
        boolean scanning = this.mScanning;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(__internalCallbackId) {
            // This is subtitleText. Id 3, mboundView4, does the same.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openScanDetails(callbackArg_0, true);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openScanDetails(callbackArg_0, true);
                }
                break;
            }
            // This is titleText. Id 6, mboundView7, does the same.
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openScanDetails( callbackArg_0, false);
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openScanDetails( callbackArg_0, false);
                }
                break;
            }
            // This is headerLayout, and id 8 is mboundView9. Both pass the current scanning value.
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // scanning is the field value at click time, not the value used by the last
                    // binding pass.
                    viewModel.openFolderSettings(callbackArg_0, scanning);
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFolderSettings(callbackArg_0, scanning);
                }
                break;
            }
            // This is footerLayout.
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openSettings(callbackArg_0);
                }
                break;
            }
            // This is roundTextView.
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // toggleScan takes no view, so the clicked view is not passed on.
                    viewModel.toggleScan();
                }
                break;
            }
        }
    }
    @Override
    public final void onCheckedChanged(int __internalCallbackId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Runs for user taps and also when executeBindings calls setChecked with a different
        // value. With a null view model the change is dropped and the box keeps its new state.
        com.music.v4.gui.viewmodels.ScanFilesViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(__internalCallbackId) {
            // This is otherCheckBox. Id 4 is checkBox. callbackArg_1 is the new
            // checked state.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setScanFlag(true, callbackArg_1);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setScanFlag(false, callbackArg_1);
                }
                break;
            }
        }
    }
    /**
     * Every read and write of this field happens inside synchronized(this). The all-ones start is
     * overwritten by invalidateAll at the end of the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.activeLiveData
        flag 1 (0x2L): viewModel.enabledLiveData
        flag 2 (0x4L): scanning
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): scanning is false
        flag 7 (0x80L): scanning is true
    flag mapping end*/
}
