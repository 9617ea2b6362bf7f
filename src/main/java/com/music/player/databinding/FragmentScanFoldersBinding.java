/*
 * Abstract base binding for the scan-folders layout. It holds ten views as public final fields,
 * set once by the constructor, and a bindable scanning flag that only a subclass can change
 * through setScanning. inflate and inflateWithComponent inflate layout h7 with no parent and cast
 * the result, so callers receive the concrete subclass that the data binding library creates. The
 * getters at the end return some of the same view objects under second names.
 */
package com.music.player.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.shape.RoundLinearLayout;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FragmentScanFoldersBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final RoundTextView roundTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LPImageView imageView;
    @NonNull
    public final ReporterRecyclerView recyclerView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @Bindable
    protected boolean mScanning;
    @NonNull
    public final LPTextView textView;
    @NonNull
    public final RoundLinearLayout linearLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The parameters arrive in the order the subclass's casts supply them. _localFieldCount is the
     * number of observable fields the base class watches.
     */
    protected FragmentScanFoldersBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , RoundTextView roundTextView
        , androidx.appcompat.widget.AppCompatCheckBox checkBox
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , LPImageView imageView
        , ReporterRecyclerView recyclerView
        , android.widget.ProgressBar progressBar
        , LPTextView textView
        , RoundLinearLayout linearLayout
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.roundTextView = roundTextView;
        this.checkBox = checkBox;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
    }

    /**
     * The concrete subclass stores the value, sets a dirty bit and schedules a rebind, so the
     * views change later rather than during this call.
     */
    public abstract void setScanning(boolean scanning);
    public boolean getScanning() {
        return mScanning;
    }

    @NonNull
    public static FragmentScanFoldersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the app-wide default component from DataBindingUtil, which may be null if none was
        // set.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentScanFoldersBinding inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Passes a null parent and attachToParent false, so the caller must add the returned root
        // view to a container itself, and no layout params from a parent are applied during
        // inflation.
        return (FragmentScanFoldersBinding)inflateInternal(inflater, R.layout.h7, null, false, bindingComponent);
    }

  // The names the screens read these views by.
  public RoundTextView getButton() {
    return roundTextView;
  }

  public androidx.appcompat.widget.AppCompatCheckBox getCheckbox() {
    return checkBox;
  }

  /**
   * Returns the same ProgressBar object as the progressBar field, and the other getters here
   * likewise return their fields unchanged.
   */
  public android.widget.ProgressBar getLoading() {
    return progressBar;
  }

  public LPTextView getTipView() {
    return textView;
  }
}
