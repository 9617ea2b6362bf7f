/*
 * Declares the view handles and bindable state for a video player item layout: media, playing and
 * selected flags, a VideoPlayerViewModel, player control and callback handlers, and two click
 * listeners. Nineteen final view fields cover the player view, gesture overlay, control buttons,
 * seek bar, images and text views. Instances come from bind, which attaches to a view already
 * inflated from R.layout.p0 rather than inflating a new one. The bindable fields are protected so
 * that subclass setters can write them, and the public getters return whatever was last assigned.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.music.player.media.MediaWrapper;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundImageView;
import com.music.player.module.video.player.VideoGestureContent;
import com.music.player.module.video.player.VideoPlayerViewModel;
import com.alvatix.exoplayer.impl.BasePlayerView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BooleanCallback;
import app.core.PlayerControls2;

public abstract class VideoPlayerItemBinding extends ViewDataBinding {

    @Bindable
    protected MediaWrapper media;
    /**
     * Being a boxed Boolean, this can be null when no state has been set, unlike the primitive
     * flags of the list row bindings.
     */
    @Bindable
    protected Boolean playingFlag;
    @Bindable
    protected VideoPlayerViewModel viewModel;
    @Bindable
    protected PlayerControls2 stateHandler;
    @Bindable
    protected BooleanCallback actionHandler;
    /**
     * No setter for this flag is declared in this class, and getSelectedFlag returns null until it
     * is assigned.
     */
    @Bindable
    protected Boolean selectedFlag;
    @Bindable
    protected View.OnClickListener playClickListener;
    @Bindable
    protected View.OnClickListener settingsClickListener;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final VideoGestureContent gestureContent;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final LPImageView backButton;
    @NonNull
    public final RoundImageView coverImage;
    @NonNull
    public final LPImageView lockButton;
    @NonNull
    public final LPImageView playButton;
    @NonNull
    public final RoundImageView thumbnailImage;
    @NonNull
    public final LPImageView nextButton;
    @NonNull
    public final LPImageView previousButton;
    @NonNull
    public final LPImageView forwardButton;
    @NonNull
    public final LPImageView rewindButton;
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final LPTextView titleText;
    @NonNull
    public final LPTextView durationText;
    @NonNull
    public final BasePlayerView playerView;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final LPTextView positionText;
    @NonNull
    public final View divider;

    /**
     * Every view comes from the subclass constructor and is stored in a final field, so the
     * references stay fixed for the life of the binding; the arguments must follow this order.
     */
    protected VideoPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, VideoGestureContent gestureContent,
            ConstraintLayout controlsLayout, LPImageView backButton, RoundImageView coverImage,
            LPImageView lockButton, LPImageView playButton, RoundImageView thumbnailImage,
            LPImageView nextButton, LPImageView previousButton, LPImageView forwardButton,
            LPImageView rewindButton, RoundImageView avatarImage, LPTextView titleText,
            LPTextView durationText, BasePlayerView playerView, AppCompatSeekBar seekBar,
            LPTextView positionText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.gestureContent = gestureContent;
        this.controlsLayout = controlsLayout;
        this.backButton = backButton;
        this.coverImage = coverImage;
        this.lockButton = lockButton;
        this.playButton = playButton;
        this.thumbnailImage = thumbnailImage;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.forwardButton = forwardButton;
        this.rewindButton = rewindButton;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.durationText = durationText;
        this.playerView = playerView;
        this.seekBar = seekBar;
        this.positionText = positionText;
        this.divider = divider;
    }

    @Nullable
    public MediaWrapper getMedia() {
        return media;
    }

    public abstract void setMedia(@Nullable MediaWrapper media);

    public abstract void setViewModel(@Nullable VideoPlayerViewModel viewModel);

    /**
     * The parameter is a Boolean, so null is accepted as well as true and false.
     */
    public abstract void setPlaying(@Nullable Boolean playing);

    public abstract void setSettingsClickListener(@Nullable View.OnClickListener settingsClickListener);

    public abstract void setStateHandler(@Nullable PlayerControls2 stateHandler);

    public abstract void setActionHandler(@Nullable BooleanCallback actionHandler);

    public abstract void setPlayClickListener(@Nullable View.OnClickListener playClickListener);

    public static VideoPlayerItemBinding bind(@NonNull View view) {
        // Passes DataBindingUtil's default component to the two-argument form.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoPlayerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding returned for R.layout.p0 is cast to this type, so the view must belong to a
        // layout whose binding is a VideoPlayerItemBinding.
        return (VideoPlayerItemBinding) ViewDataBinding.bind(component, view, R.layout.p0);
    }
    /**
     * These are plain reads of the bindable fields, and each returns null until it has been
     * assigned.
     */
    public Boolean getPlayingFlag() { return playingFlag; }
    public VideoPlayerViewModel getViewModel() { return viewModel; }
    public PlayerControls2 getStateHandler() { return stateHandler; }
    public BooleanCallback getActionHandler() { return actionHandler; }
    public Boolean getSelectedFlag() { return selectedFlag; }
    public View.OnClickListener getPlayClickListener() { return playClickListener; }
    public View.OnClickListener getSettingsClickListener() { return settingsClickListener; }
}
