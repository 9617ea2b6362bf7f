/*
 * Declares the binding for a cloud-drive row with three image views and three text views. Six
 * bindable variables drive it: a CloudDriveInfo, an active flag, a title string and three click
 * listeners. Callers build it through inflate with layout R.layout.fb.
 * FolderItemCloudDriveBindingImpl implements the setters and decides which view each variable
 * drives. The getters return the protected fields as last stored, so listeners read null and
 * active reads false before any set.
 */
package com.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.v4.gui.model.CloudDriveInfo;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class FolderItemCloudDriveBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LPImageView iconView;
    @NonNull
    public final LPImageView primaryImageView;
    @NonNull
    public final LPImageView badgeView;
    @NonNull
    public final LPTextView titleView;
    @NonNull
    public final LPTextView nameView;
    @NonNull
    public final LPTextView extraView;
    // variables
    @Bindable
    protected CloudDriveInfo mInfo;
    /**
     * Chooses whether the primary image or the extra text view is visible.
     */
    @Bindable
    protected boolean mActive;
    /**
     * Applied to primaryImageView by the implementation.
     */
    @Bindable
    protected View.OnClickListener mImageClickListener;
    /**
     * Applied to extraView by the implementation.
     */
    @Bindable
    protected View.OnClickListener mExtraClickListener;
    /**
     * Written into titleView; null is passed through to the view.
     */
    @Bindable
    protected String mText;
    /**
     * Applied to the root layout, not to one of the public view fields.
     */
    @Bindable
    protected View.OnClickListener mRootClickListener;

    /**
     * The implementation passes slot 5 as iconView, 3 as primaryImageView, 6 as badgeView, 2 as
     * titleView, 1 as nameView and 4 as extraView.
     */
    protected FolderItemCloudDriveBinding(Object _bindingComponent, View _root, int _localFieldCount, LPImageView iconView, LPImageView primaryImageView, LPImageView badgeView, LPTextView titleView, LPTextView nameView, LPTextView extraView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.primaryImageView = primaryImageView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.nameView = nameView;
        this.extraView = extraView;
    }

    @NonNull
    public static FolderItemCloudDriveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FolderItemCloudDriveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates layout R.layout.fb and returns the binding tied to it.
        return ViewDataBinding.<FolderItemCloudDriveBinding>inflateInternal(inflater, R.layout.fb, root, attachToRoot, component);
    }

    /**
     * The info's getName value is shown in nameView as a string resource id.
     */
    public abstract void setInfo(@Nullable CloudDriveInfo info);

    public abstract void setActive(boolean active);

    public abstract void setImageClickListener(@Nullable View.OnClickListener imageClickListener);

    public abstract void setExtraClickListener(@Nullable View.OnClickListener extraClickListener);

    public abstract void setText(@Nullable String text);

    public abstract void setRootClickListener(@Nullable View.OnClickListener rootClickListener);
    public CloudDriveInfo getInfo() { return mInfo; }
    public boolean getActive() { return mActive; }
    public View.OnClickListener getImageClickListener() { return mImageClickListener; }
    public View.OnClickListener getExtraClickListener() { return mExtraClickListener; }
    public String getText() { return mText; }
    public View.OnClickListener getRootClickListener() { return mRootClickListener; }
}
