/*
 * Declares the public views of the dialog layout R.layout.e3, plus one bindable click listener.
 * The views are a button, an image, a title text and a message text. Callers inflate through the
 * static methods and get back the concrete binding that the data binding library maps to that
 * layout. They then pass a listener to setClickListener, and the subclass decides which view
 * receives it.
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

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DialogIgnoreBatteryOptimizationsBinding extends ViewDataBinding {

	@NonNull
    public final RoundButton button;

	@NonNull
    public final LPImageView imageView;

	@NonNull
    public final LPTextView titleText;

	@NonNull
    public final LPTextView messageText;

	/**
	 * Holds the listener last passed to setClickListener; it is null until one is set and is
	 * returned as is by getClickListener.
	 */
	@Bindable
    protected View.OnClickListener clickListener;


    protected DialogIgnoreBatteryOptimizationsBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundButton button, LPImageView imageView, LPTextView titleText, LPTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.titleText = titleText;
        this.messageText = messageText;
    }
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static DialogIgnoreBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component registered on DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogIgnoreBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // A null parent with attachToParent false returns a root that belongs to no view group, so
        // the caller must place it.
        return inflateInternal(inflater, R.layout.e3, null, false, dataBindingComponent);
    }
    public View.OnClickListener getClickListener() { return clickListener; }
}
