/*
 * Holds three views of a floating-window layout: an image view, a constraint layout and a text
 * view. It has no bindable variables and no inflate helpers. FloatWindowViewBindingImpl supplies
 * the views from its resolved array.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FloatWindowViewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final com.music.player.module.base.widget.LPConstraintLayout layout;
    @NonNull
    public final com.music.player.module.base.widget.LPTextView textView;

    /**
     * Keeps the views exactly as passed; the implementation puts the root layout in the layout
     * field.
     */
    protected FloatWindowViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageView, com.music.player.module.base.widget.LPConstraintLayout layout, com.music.player.module.base.widget.LPTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.layout = layout;
        this.textView = textView;
    }

}
