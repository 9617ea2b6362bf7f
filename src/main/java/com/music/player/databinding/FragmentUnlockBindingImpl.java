/*
 * Binds the unlock layout: a coin count from a LarkCoinViewModel LiveData, one price string shown
 * in two text views, and four click listeners for the container, card, title and button. Each
 * setter stores its value, sets one dirty bit, notifies its property id and requests a rebind. A
 * change in the observed coins LiveData sets bit 0x1 through onFieldChange. executeBindings then
 * copies and clears the bits and updates only the views whose mask meets them. Bit 0x80 from
 * invalidateAll is in every mask, so it updates all of them.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.CoinTextBinder;

public class FragmentUnlockBindingImpl extends FragmentUnlockBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 13 are found by id and go to the superclass untouched, because no expression
        // here writes to them.
        sViewsWithIds.put(R.id.afh, 8);
        sViewsWithIds.put(R.id.se, 9);
        sViewsWithIds.put(R.id.g8, 10);
        sViewsWithIds.put(R.id.a26, 11);
        sViewsWithIds.put(R.id.tx, 12);
        sViewsWithIds.put(R.id.ae_, 13);
    }

    /**
     * Guarded by this. invalidateAll at the end of the constructor replaces the all-ones
     * initializer with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The binding array has 14 slots, 0 to 13. Slots 0 to 7 are the tagged views whose tags the
     * private constructor clears.
     */
    public FragmentUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private FragmentUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for the coins LiveData handled in
        // onFieldChange.
        super(bindingComponent, root, 1, (com.music.player.module.base.widget.UnlockCircleGradientProgressBar) bindings[10], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (com.music.player.module.base.widget.LPImageView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (com.music.player.module.base.widget.LPProgressBar) bindings[11], (com.music.player.module.base.widget.shape.RoundLinearLayout) bindings[6], (com.music.player.module.base.widget.LPTextView) bindings[2], (com.music.player.module.base.widget.LPTextView) bindings[13], (com.music.player.module.base.widget.LPTextView) bindings[5], (com.music.player.module.base.widget.shape.RoundButton) bindings[7], (com.music.player.module.base.widget.LPTextView) bindings[4], (com.music.player.module.base.widget.LPTextView) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[8]);
        this.container.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardLayout.setTag(null);
        this.coinCountText.setTag(null);
        this.titleText.setTag(null);
        this.unlockButton.setTag(null);
        this.priceLabelText.setTag(null);
        this.priceValueText.setTag(null);
        setRootTag(root);
        // Called last, so the first pass runs with only 0x80 set and applies every listener plus
        // the price and coin text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id must match the one its setter passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (65 == variableId) {
            setTitleClickListener((android.view.View.OnClickListener) variable);
        } else if (51 == variableId) {
            setButtonClickListener((android.view.View.OnClickListener) variable);
        } else if (18 == variableId) {
            setContainerClickListener((android.view.View.OnClickListener) variable);
        } else if (61 == variableId) {
            setPriceText((java.lang.String) variable);
        } else if (54 == variableId) {
            setCardClickListener((android.view.View.OnClickListener) variable);
        } else if (64 == variableId) {
            setViewModel((com.music.v4.gui.viewmodels.LarkCoinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleClickListener(@Nullable android.view.View.OnClickListener TitleClickListener) {
        this.titleClickListener = TitleClickListener;
        synchronized(this) {
            // Combined with invalidate-all this forms mask 0x82, so only the listener on titleText
            // is reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setButtonClickListener(@Nullable android.view.View.OnClickListener ButtonClickListener) {
        this.buttonClickListener = ButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setContainerClickListener(@Nullable android.view.View.OnClickListener ContainerClickListener) {
        this.containerClickListener = ContainerClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setPriceText(@Nullable java.lang.String PriceText) {
        this.priceText = PriceText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setCardClickListener(@Nullable android.view.View.OnClickListener CardClickListener) {
        this.cardClickListener = CardClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.music.v4.gui.viewmodels.LarkCoinViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of mask 0xc1, so a new view model makes the next pass reread
            // getCoinsLiveData and move the slot 0 registration. With a null view model the coin
            // count is bound as 0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onLiveDataChanged(androidx.lifecycle.LiveData<java.lang.Integer> viewModel_liveData, int fieldId) {
        // Only fieldId 0 counts as a change. Bit 0x1 then reaches only the 0xc1 group, so the coin
        // text is the only view rewritten.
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
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets fresh bits and requests another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int liveDataValueViewModelGetValueZero = 0;
        java.lang.Integer liveDataValueViewModelGetValue = null;
        android.view.View.OnClickListener titleClickListener = this.titleClickListener;
        android.view.View.OnClickListener buttonClickListener = this.buttonClickListener;
        android.view.View.OnClickListener containerClickListener = this.containerClickListener;
        java.lang.String priceText = this.priceText;
        android.view.View.OnClickListener cardClickListener = this.cardClickListener;
        com.music.v4.gui.viewmodels.LarkCoinViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLiveData = null;

        // 0xc1 combines invalidate-all, viewModel and coins. Example: the LiveData value becomes
        // 25, onLiveDataChanged sets 0x1, 0x1 & 0xc1 is nonzero and setCoinCount receives 25.
        // Before any value is set, safeUnbox turns null into 0.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    viewModelLiveData = viewModel.getCoinsLiveData();
                }

                updateLiveDataRegistration(0, viewModelLiveData);

                if (viewModelLiveData != null) {
                    liveDataValueViewModelGetValue = viewModelLiveData.getValue();
                }

                liveDataValueViewModelGetValueZero = androidx.databinding.ViewDataBinding.safeUnbox(liveDataValueViewModelGetValue);
        }
        // Example: setContainerClickListener sets 0x8. 0x8 & 0x88 is nonzero while 0x8 & 0xa0 is
        // zero, so only container receives a listener. A null listener is passed through as null.
        if ((dirtyFlags & 0x88L) != 0) {

            this.container.setOnClickListener(containerClickListener);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.cardLayout.setOnClickListener(cardClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            CoinTextBinder.setCoinCount(this.coinCountText, liveDataValueViewModelGetValueZero);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.titleText.setOnClickListener(titleClickListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.unlockButton.setOnClickListener(buttonClickListener);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // Both price views receive the same priceText, which may be null, and the two
            // CoinTextBinder methods decide what each view displays.
            CoinTextBinder.setPriceLabel(this.priceLabelText, priceText);
            CoinTextBinder.setPriceValue(this.priceValueText, priceText);
        }
    }

    // flag mapping
        // flag 0 (0x1L) => viewModel coins live data
        // flag 1 (0x2L) => titleClickListener
        // flag 2 (0x4L) => buttonClickListener
        // flag 3 (0x8L) => containerClickListener
        // flag 4 (0x10L) => priceText
        // flag 5 (0x20L) => cardClickListener
        // flag 6 (0x40L) => viewModel
        // flag 7 (0x80L) => invalidate all
    // flag mapping end
}
