/*
 * Holds five views of one layout, including its ConstraintLayout root as a public field, and one
 * bindable click listener that the implementing class attaches to the button. The abstract setter
 * is where the implementing class marks the listener as changed and requests a rebind.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.CapsuleWithSkinButton;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LPToolbar;

public abstract class FragmentExtraInfoBinding extends ViewDataBinding {

    @NonNull
    public final LPTextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CapsuleWithSkinButton button;

    @NonNull
    public final LPTextView subtitleText;

    @NonNull
    public final LPToolbar toolbar;

    /**
     * Kept in this type so getClickListener can return it; the implementing setter writes it and
     * then schedules the rebind.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected FragmentExtraInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LPTextView titleText, ConstraintLayout rootLayout, CapsuleWithSkinButton button
        , LPTextView subtitleText, LPToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.button = button;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    /**
     * Returns null until a listener has been set.
     */
    public View.OnClickListener getClickListener() { return clickListener; }
  /**
   * Delegates to the abstract setter, so the dirty bit and the rebind request from the
   * implementing class still happen.
   */
  public void setOnCopyClickListener(View.OnClickListener listener) { setClickListener(listener); }
}
