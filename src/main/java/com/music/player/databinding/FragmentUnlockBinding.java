/*
 * Declares the views and bindable values of an unlock screen layout that works with a
 * LarkCoinViewModel, and leaves the setters to a subclass. The constructor takes views that the
 * subclass has already located and stores them in final public fields. The six bindable values
 * live in protected fields that are filled through the abstract setters and read back through
 * plain getters.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPProgressBar;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.UnlockCircleGradientProgressBar;
import com.music.player.module.base.widget.shape.RoundButton;
import com.music.player.module.base.widget.shape.RoundLinearLayout;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;

public abstract class FragmentUnlockBinding extends ViewDataBinding {

    @NonNull
    public final UnlockCircleGradientProgressBar gradientProgressBar;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LPImageView coverImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LPProgressBar progressBar;

    @NonNull
    public final RoundLinearLayout cardLayout;

    @NonNull
    public final LPTextView coinCountText;

    @NonNull
    public final LPTextView descriptionText;

    @NonNull
    public final LPTextView titleText;

    @NonNull
    public final RoundButton unlockButton;

    @NonNull
    public final LPTextView priceLabelText;

    @NonNull
    public final LPTextView priceValueText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * In the subclass, each setter for these fields stores the value, sets one dirty bit, calls
     * notifyPropertyChanged with its id and requests a rebind.
     */
    @Bindable
    protected LarkCoinViewModel viewModel;

    @Bindable
    protected String priceText;

    @Bindable
    protected View.OnClickListener containerClickListener;

    @Bindable
    protected View.OnClickListener cardClickListener;

    @Bindable
    protected View.OnClickListener buttonClickListener;

    @Bindable
    protected View.OnClickListener titleClickListener;

    /**
     * _localFieldCount is the number of observable slots the subclass uses;
     * FragmentUnlockBindingImpl passes 1 for the coins LiveData. The view parameters must keep
     * this order because the subclass casts binding-array slots in exactly this sequence.
     */
    protected FragmentUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount, UnlockCircleGradientProgressBar gradientProgressBar, AppCompatImageView icon, LPImageView coverImage, ConstraintLayout container, LPProgressBar progressBar, RoundLinearLayout cardLayout, LPTextView coinCountText, LPTextView descriptionText, LPTextView titleText, RoundButton unlockButton, LPTextView priceLabelText, LPTextView priceValueText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradientProgressBar = gradientProgressBar;
        this.icon = icon;
        this.coverImage = coverImage;
        this.container = container;
        this.progressBar = progressBar;
        this.cardLayout = cardLayout;
        this.coinCountText = coinCountText;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.unlockButton = unlockButton;
        this.priceLabelText = priceLabelText;
        this.priceValueText = priceValueText;
        this.toolbar = toolbar;
    }

    /**
     * These are abstract so that each setter can also flag its change and request a rebind.
     * Writing the protected field directly would not refresh any view.
     */
    public abstract void setViewModel(@Nullable LarkCoinViewModel ViewModel);
    public abstract void setPriceText(@Nullable String PriceText);
    public abstract void setContainerClickListener(@Nullable android.view.View.OnClickListener ContainerClickListener);
    public abstract void setCardClickListener(@Nullable android.view.View.OnClickListener CardClickListener);
    public abstract void setButtonClickListener(@Nullable android.view.View.OnClickListener ButtonClickListener);
    public abstract void setTitleClickListener(@Nullable android.view.View.OnClickListener TitleClickListener);

  @Nullable
  public String getPriceText() {
    return priceText;
  }
    public LarkCoinViewModel getViewModel() { return viewModel; }
    public View.OnClickListener getContainerClickListener() { return containerClickListener; }
    public View.OnClickListener getCardClickListener() { return cardClickListener; }
    public View.OnClickListener getButtonClickListener() { return buttonClickListener; }
    public View.OnClickListener getTitleClickListener() { return titleClickListener; }
  /**
   * Returns the same object as the progressBar field, under a different name.
   */
  public LPProgressBar getLoadingView() { return progressBar; }
}
