/*
 * Declares the public views of the dialog layout R.layout.e7 as final fields, plus one bindable
 * click listener. The views are a button, three constraint layouts, five images, four texts and a
 * round text view. The static inflate methods return the concrete binding that the data binding
 * library maps to that layout. Callers then pass a listener to setClickListener, and the subclass
 * decides which view receives it.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundButton;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DialogLoginGuideBinding extends ViewDataBinding {

	@NonNull
    public final RoundButton button;

	@NonNull
    public final ConstraintLayout constraintLayout1;

	@NonNull
    public final ConstraintLayout constraintLayout2;

	@NonNull
    public final ConstraintLayout constraintLayout3;

	@NonNull
    public final LPImageView imageView1;

	@NonNull
    public final LPImageView imageView2;

	@NonNull
    public final LPImageView imageView3;

	@NonNull
    public final LPImageView imageView4;

	@NonNull
    public final LPImageView imageView5;

	@NonNull
    public final LPTextView textView1;

	@NonNull
    public final LPTextView textView2;

	@NonNull
    public final RoundTextView roundTextView;

	@NonNull
    public final LPTextView textView3;

	@NonNull
    public final LPTextView textView4;

	/**
	 * Holds the listener last passed to setClickListener; it is null until one is set.
	 */
	@Bindable
    protected View.OnClickListener clickListener;


    /**
     * Each view is stored unchanged. Several fields share a type, so a subclass that passes
     * arguments out of this parameter order still compiles but binds the wrong views.
     */
    protected DialogLoginGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundButton button, ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, LPImageView imageView1, LPImageView imageView2, LPImageView imageView3, LPImageView imageView4, LPImageView imageView5, LPTextView textView1, LPTextView textView2, RoundTextView roundTextView, LPTextView textView3, LPTextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.roundTextView = roundTextView;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }
	/**
	 * Abstract so that the concrete binding can mark its dirty flag and schedule a rebind when the
	 * listener changes.
	 */
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static DialogLoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component registered on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogLoginGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // A null parent with attachToParent false leaves the root detached, so the caller adds it
        // where it is needed.
        return inflateInternal(inflater, R.layout.e7, null, false, dataBindingComponent);
    }
    /**
     * Returns the field directly, so it reflects the latest setClickListener call.
     */
    public View.OnClickListener getClickListener() { return clickListener; }
}
