/*
 * Declares the public views of the dialog layout R.layout.ea, plus one bindable click listener.
 * The views are a button, an image, a round text view and three texts. Instances come from the
 * static inflate methods, which return the concrete binding that the data binding library maps to
 * that layout. setClickListener is left to that subclass, which chooses the view that gets the
 * listener.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundButton;
import com.music.player.module.base.widget.shape.RoundTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DialogPlayingErrorPermissionBinding extends ViewDataBinding {

	@NonNull
    public final RoundButton button;

	@NonNull
    public final LPImageView imageView;

	@NonNull
    public final RoundTextView roundTextView;

	@NonNull
    public final LPTextView textView1;

	@NonNull
    public final LPTextView textView2;

	@NonNull
    public final LPTextView textView3;

	/**
	 * Written by the subclass setter and read by getClickListener; it is null until a listener is
	 * set.
	 */
	@Bindable
    protected View.OnClickListener clickListener;


    /**
     * Views are stored in parameter order. A subclass that passed the three texts in another order
     * would silently swap textView1 to textView3.
     */
    protected DialogPlayingErrorPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundButton button, LPImageView imageView, RoundTextView roundTextView, LPTextView textView1, LPTextView textView2, LPTextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.roundTextView = roundTextView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static DialogPlayingErrorPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component registered on DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogPlayingErrorPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // The root comes back detached, because the parent is null and attachToParent is false.
        return inflateInternal(inflater, R.layout.ea, null, false, dataBindingComponent);
    }
    public View.OnClickListener getClickListener() { return clickListener; }
}
