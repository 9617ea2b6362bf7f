/*
 * Declares the view handles and one bindable checked flag for a row in a multi-select video list.
 * A concrete subclass passes in the six views and applies checked to the checkbox. The
 * three-argument inflate calls the four-argument form with the default binding component, which
 * inflates R.layout.oy through inflateInternal.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class VideoMultipleOperationItemBinding extends ViewDataBinding {

    @Bindable
    protected boolean checked;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LPTextView titleText;
    @NonNull
    public final LPImageView thumbnail;
    @NonNull
    public final LPTextView subtitleText;
    @NonNull
    public final TextView countText;

    /**
     * The six view arguments are stored in final fields, and the subclass must pass them in this
     * parameter order.
     */
    protected VideoMultipleOperationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox checkBox, CardView cardView, LPTextView titleText, LPImageView thumbnail,
            LPTextView subtitleText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    public abstract void setChecked(boolean checked);

    @NonNull
    public static VideoMultipleOperationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoMultipleOperationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The component argument is handed to inflateInternal together with the layout id, the
        // parent and the attach choice.
        return ViewDataBinding.<VideoMultipleOperationItemBinding>inflateInternal(inflater, R.layout.oy, root, attachToRoot, component);
    }
    /**
     * getChecked and isChecked both read the same field, which is false until setChecked is
     * called.
     */
    public boolean getChecked() { return checked; }
  public boolean isChecked() { return checked; }
}
