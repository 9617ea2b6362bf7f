/*
 * Binds a theme screen to a ThemeViewModel and a click listener. The setters and the LiveData
 * callback set bits in mDirtyFlags under the object lock and request a rebind. executeBindings
 * then takes and clears those bits and pushes only what changed. A model or theme change
 * re-registers the model's current-theme LiveData and feeds its value to ThemeBindingAdapter for
 * the image, the progress bar and the inner layout. A listener change goes onto actionButton. The
 * constructor ends with invalidateAll, so the first pass writes everything.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ThemeBindingAdapter;

public class FragmentLpThemeBindingImpl extends FragmentLpThemeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array, so mapBindings finds slots 5 to 8 by
        // id. Slots 0 to 4 come from the views' binding tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.wv, 5);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.aao, 6);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.ac4, 7);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.a_m, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty bits: 0x1 theme data, 0x2 click listener, 0x4 view model, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public FragmentLpThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLpThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: the single LiveData that executeBindings
        // registers at local field id 0.
        super(bindingComponent, root, 1
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.music.player.module.base.widget.LPFrameLayout) bindings[5]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[8]
            , (com.music.player.module.base.widget.LPToolbar) bindings[6]
            , (com.music.player.module.base.widget.LPTextView) bindings[7]
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        // Slot 3 has no public field; this private reference is the view bindBackground writes to.
        this.mboundView0 = (android.widget.LinearLayout) bindings[3];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8 rather than ORing it in. That bit falls in both
                // masks of executeBindings (0xd and 0xa), so the next pass rebinds every view.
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
        if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (64 == variableId) {
            setViewModel((com.music.v4.gui.viewmodels.ThemeViewModel) variable);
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
            // Bit 0x2 is only in mask 0xa, so the next pass sets actionButton's listener without
            // touching the LiveData or the theme views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.music.v4.gui.viewmodels.ThemeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd. The next pass reads getCurrentThemeLiveData from the new
            // model, moves the registration to it and rebinds the three theme views, but leaves
            // the listener alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<com.music.v4.gui.model.ThemeModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<com.music.v4.gui.model.ThemeModel> ViewModelData, int fieldId) {
        // Only field id 0 marks bit 0x1; returning true lets the base class schedule a rebind. Any
        // other id, or any local field other than 0, returns false and asks for none.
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
        // Takes and clears the flags under the lock, so a change that lands while views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // localize variables for thread safety
        androidx.lifecycle.LiveData<com.music.v4.gui.model.ThemeModel> viewModelData = null;
        long dirtyFlagsLocal = dirtyFlags & 0xdL;
        com.music.v4.gui.model.ThemeModel viewModelDataGetValue = null;
        com.music.v4.gui.viewmodels.ThemeViewModel viewModel = mViewModel;

        // Mask 0xd is theme data, view model or invalidate all. With no view model, null is
        // registered, which drops any earlier LiveData observation, and the adapters below receive
        // a null ThemeModel.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    viewModelData = viewModel.getCurrentThemeLiveData();
                }
                updateLiveDataRegistration(0, viewModelData);


            if ((dirtyFlagsLocal) != 0) {
                if (viewModelData != null) {
                    viewModelDataGetValue = viewModelData.getValue();
                }
            }
        }
        if ((dirtyFlagsLocal) != 0) {

            ThemeBindingAdapter.bindImage(this.imageView, viewModelDataGetValue);
            ThemeBindingAdapter.bindProgress(this.progressBar, viewModelDataGetValue);
            ThemeBindingAdapter.bindBackground(this.mboundView0, viewModelDataGetValue);
        }
        // Mask 0xa is listener or invalidate all. For example, dirty 0x2 gives 0x2 & 0xd = 0, so
        // only this block runs.
        if ((dirtyFlags & 0xaL) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
    }
}
