/*
 * Abstract base binding for the scan main layout. It keeps fifteen views as public final fields,
 * set once in the constructor, and three bindable values in protected fields: a scanning flag, a
 * checked-change listener and a ScanFilesViewModel. The scanning flag and the view model have
 * abstract setters for a subclass to implement, while the listener field has only a getter here.
 * inflate builds layout h8 with no parent using the default component, and the trailing getters
 * return fields, some views under second names.
 */
package com.music.player.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundLinearLayout;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.viewmodels.ScanFilesViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentScanMainBinding extends ViewDataBinding {

    @NonNull
    public final RoundTextView roundTextView;
    @NonNull
    public final RoundLinearLayout roundLinearLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox otherCheckBox;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;
    @NonNull
    public final LPTextView titleText;
    @NonNull
    public final LPTextView subtitleText;
    /**
     * Starts false. Only the subclass's setScanning changes it, and getScanning returns the last
     * value stored.
     */
    @Bindable
    protected boolean mScanning;
    /**
     * No setter is declared in this class, so getCheckedChangeListener returns null unless a
     * subclass assigns the field.
     */
    @Bindable
    protected android.widget.CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    @Bindable
    protected ScanFilesViewModel mViewModel;

    /**
     * The parameter order must match the order in which the concrete subclass casts its bindings
     * slots, since every view has its own parameter.
     */
    protected FragmentScanMainBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , RoundTextView roundTextView
        , RoundLinearLayout roundLinearLayout
        , androidx.appcompat.widget.AppCompatCheckBox checkBox
        , androidx.appcompat.widget.AppCompatCheckBox otherCheckBox
        , androidx.core.widget.NestedScrollView scrollView
        , LinearLayout topLayout
        , LinearLayout bottomLayout
        , com.airbnb.lottie.LottieAnimationView animationView
        , LinearLayout footerLayout
        , LinearLayout headerLayout
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView textView
        , LPTextView titleText
        , LPTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundTextView = roundTextView;
        this.roundLinearLayout = roundLinearLayout;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
        this.scrollView = scrollView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.animationView = animationView;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.constraintLayout = constraintLayout;
        this.toolbar = toolbar;
        this.textView = textView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setScanning(boolean scanning);
    public boolean getScanning() {
        return mScanning;
    }
    public abstract void setViewModel(@Nullable ScanFilesViewModel viewModel);

    @NonNull
    public static FragmentScanMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, and inflateWithComponent then inflates
        // with no parent and attachToParent false, so the caller must attach the returned root
        // view itself.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentScanMainBinding inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (FragmentScanMainBinding)inflateInternal(inflater, R.layout.h8, null, false, bindingComponent);
    }

  // The names the screens read these views by.
  public RoundTextView getButton() {
    return roundTextView;
  }
    /**
     * Both getters return the stored field as it is, which is null until a value is assigned.
     */
    public android.widget.CompoundButton.OnCheckedChangeListener getCheckedChangeListener() { return mCheckedChangeListener; }
    public ScanFilesViewModel getViewModel() { return mViewModel; }
  /**
   * getContentScanStart returns topLayout and getContentScanning returns bottomLayout, the same
   * objects as those fields.
   */
  public LinearLayout getContentScanStart() { return topLayout; }
  public LinearLayout getContentScanning() { return bottomLayout; }
}
