/*
 * Declares the view handles and two bindable booleans for a selectable upload list row, and leaves
 * the setters to a concrete subclass. Both inflate overloads end in inflateInternal with
 * R.layout.os; the three-argument form supplies DataBindingUtil's default component. checked and
 * visible are written by the subclass setters and read back through the getters, and both are
 * false until set.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class UploadMediaItemBinding extends ViewDataBinding {

    @Bindable
    protected boolean checked;
    @Bindable
    protected boolean visible;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LPImageView thumbnail;
    @NonNull
    public final LPTextView titleText;
    @NonNull
    public final LPTextView subtitleText;

    /**
     * Each view reference is stored once in a final field; the subclass supplies the views from
     * its mapped bindings array in this parameter order.
     */
    protected UploadMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox checkBox, AppCompatImageView imageView, LPImageView thumbnail,
            LPTextView titleText, LPTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setChecked(boolean checked);

    public abstract void setVisible(boolean visible);

    @NonNull
    public static UploadMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UploadMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UploadMediaItemBinding>inflateInternal(inflater, R.layout.os, root, attachToRoot, component);
    }

  /**
   * Returns the last value passed to setChecked, or false before any call.
   */
  @Nullable
  public boolean getChecked() {
    return checked;
  }

  /**
   * Returns the last value passed to setVisible, or false before any call.
   */
  @Nullable
  public boolean getVisible() {
    return visible;
  }
}
