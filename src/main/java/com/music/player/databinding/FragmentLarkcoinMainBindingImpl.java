/*
 * Connects the coin main layout to a LarkCoinViewModel and a click listener. coinCountText shows
 * the coin count from the view model's LarkCoin LiveData through CoinTextBinder.setCoinCount, and
 * clickableLayout receives the supplied listener directly. Setters and the LiveData callback only
 * set bits in mDirtyFlags. executeBindings copies and clears those bits, then reapplies only what
 * they cover.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.music.v4.gui.viewmodels.LarkCoinViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.CoinTextBinder;
import app.core.LarkCoin;

public class FragmentLarkcoinMainBindingImpl extends FragmentLarkcoinMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 18 are found by id. Slots 0 to 3 are the root, container, clickable layout
        // and coin text, whose tags the constructor clears.
        sViewsWithIds.put(R.id.c6, 4);
        sViewsWithIds.put(R.id.aao, 5);
        sViewsWithIds.put(R.id.aam, 6);
        sViewsWithIds.put(R.id.ds, 7);
        sViewsWithIds.put(R.id.se, 8);
        sViewsWithIds.put(R.id.abp, 9);
        sViewsWithIds.put(R.id.a6n, 10);
        sViewsWithIds.put(R.id.a6s, 11);
        sViewsWithIds.put(R.id.a6u, 12);
        sViewsWithIds.put(R.id.ag7, 13);
        sViewsWithIds.put(R.id.a6t, 14);
        sViewsWithIds.put(R.id.ah6, 15);
        sViewsWithIds.put(R.id.ah5, 16);
        sViewsWithIds.put(R.id.a27, 17);
        sViewsWithIds.put(R.id.a9o, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout containerLayout;
    // bit 0: viewModel.getLarkCoin(), bit 1: clickListener, bit 2: viewModel, bit 3: initial bindings
    private long mDirtyFlags = -1L;
    public FragmentLarkcoinMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 array slots cover the highest slot used, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentLarkcoinMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the LarkCoin LiveData, registered in slot 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.music.player.module.base.widget.LPProgressBar) bindings[17]
            , (com.music.player.module.base.widget.LPCardView) bindings[10]
            , (com.music.player.module.base.widget.LPConstraintLayout) bindings[11]
            , (com.music.player.module.base.widget.LPRecyclerView) bindings[14]
            , (com.music.player.module.base.widget.LPTextView) bindings[12]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[18]
            , (com.music.player.module.base.widget.LPTextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[9]
            , (android.view.View) bindings[13]
            , (com.music.player.module.base.widget.LPTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            );
        this.clickableLayout.setTag(null);
        this.coinCountText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial bit. It is part of both the 0xa and 0xd masks, so the first
                // pass sets the listener and the coin text.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 sets the click listener and id 64 sets the view model. Any other id returns false.
        if (15 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (64 == variableId) {
            setViewModel((com.music.v4.gui.viewmodels.LarkCoinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // 0x2 is covered only by the 0xa mask, so swapping the listener does not re-read the
            // coins.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.music.v4.gui.viewmodels.LarkCoinViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is covered only by 0xd, so a new model re-reads the coins without touching the
            // listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoins((androidx.lifecycle.LiveData<app.core.LarkCoin>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCoins(androidx.lifecycle.LiveData<app.core.LarkCoin> ViewModelCoins
            , int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        LarkCoinViewModel viewModel = this.viewModel;
        // Worked example: setClickListener sets 0x2. Since 0x2 & 0xa is nonzero, the listener is
        // reassigned, and since 0x2 & 0xd is zero, the coin text is left as it was.
        long clickListenerDirtyFlags = dirtyFlags & 0xaL;
        long viewModelDirtyFlags1 = dirtyFlags & 0xdL;
        // Stays 0 when there is no model, no LiveData or no value yet, so setCoinCount then
        // receives 0.
        int viewModelCoinsGetValueCoins = 0;
        if (viewModelDirtyFlags1 != 0) {
            LarkCoin viewModelCoinsGetValue = null;
            LiveData<LarkCoin> viewModelCoins;
            if (viewModel != null) {
                viewModelCoins = viewModel.getLarkCoin();
            } else {
                viewModelCoins = null;
            }

            // Slot 0 matches case 0 in onFieldChange, so a coin change sets bit 0x1 and queues a
            // pass.
            updateLiveDataRegistration(0, viewModelCoins);

            if (viewModelCoins != null) {
                viewModelCoinsGetValue = viewModelCoins.getValue();
            }
            if (viewModelCoinsGetValue != null) {
                viewModelCoinsGetValueCoins = viewModelCoinsGetValue.getCoins();
            }
        }
        if (clickListenerDirtyFlags != 0) {
            // The listener may be null if none was set; it is passed on exactly as stored.
            this.clickableLayout.setOnClickListener(clickListener);
        }
        if (viewModelDirtyFlags1 != 0) {
            CoinTextBinder.setCoinCount(this.coinCountText, viewModelCoinsGetValueCoins);
        }
    }
}
