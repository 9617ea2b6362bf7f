/*
 * Binds a video player control layout to its variables. Each setter stores a value, sets a dirty
 * bit and asks for a rebind. executeBindings later reads those bits and pushes visibility, click
 * listeners, screen orientation and title text into the views. Play state hides most controls, the
 * view model's showPlayNext decides whether two image views appear, and media supplies the title.
 * Seven internal click listeners send a numeric id back to _internalCallbackOnClick, which
 * forwards to stateHandler, actionHandler or viewModel. mDirtyFlags is shared by setters and
 * executeBindings, and is only read or written while holding this binding's lock.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.music.player.media.MediaWrapper;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.shape.RoundImageView;
import com.music.player.module.video.player.VideoGestureContent;
import com.music.player.module.video.player.VideoPlayerViewModel;
import com.alvatix.exoplayer.impl.BasePlayerView;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;
import app.core.BooleanCallback;
import app.core.PlayerControls2;
import app.core.VideoOrientationBindingsKt;

public class VideoPlayerItemBindingImpl extends VideoPlayerItemBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids that carry no binding expressions to fixed slots 15 to 18 of the bindings
     * array; mapBindings finds the other slots through view tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a1i, 15);
        sViewsWithIds.put(R.id.ag4, 16);
        sViewsWithIds.put(R.id.gq, 17);
        sViewsWithIds.put(R.id.gh, 18);
    }
    // click listeners, each dispatching its callback id to _internalCallbackOnClick
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;

    public VideoPlayerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the view tree into an array of 19 entries, slots 0 to 18, and the
        // private constructor casts each slot to a typed view field, so slot numbers and casts
        // must stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private VideoPlayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[18]
            , (VideoGestureContent) bindings[0]
            , (ConstraintLayout) bindings[17]
            , (LPImageView) bindings[1]
            , (RoundImageView) bindings[4]
            , (LPImageView) bindings[3]
            , (LPImageView) bindings[9]
            , (RoundImageView) bindings[5]
            , (LPImageView) bindings[10]
            , (LPImageView) bindings[11]
            , (LPImageView) bindings[13]
            , (LPImageView) bindings[12]
            , (RoundImageView) bindings[14]
            , (LPTextView) bindings[6]
            , (LPTextView) bindings[8]
            , (BasePlayerView) bindings[15]
            , (AppCompatSeekBar) bindings[7]
            , (LPTextView) bindings[2]
            , (View) bindings[16]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.gestureContent.setTag(null);
        this.playButton.setTag(null);
        this.rewindButton.setTag(null);
        this.backButton.setTag(null);
        this.coverImage.setTag(null);
        this.nextButton.setTag(null);
        this.thumbnailImage.setTag(null);
        this.avatarImage.setTag(null);
        this.previousButton.setTag(null);
        this.lockButton.setTag(null);
        this.forwardButton.setTag(null);
        this.positionText.setTag(null);
        this.durationText.setTag(null);
        this.seekBar.setTag(null);
        this.titleText.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // The listeners must exist before invalidateAll, because the first full rebind installs
        // them on the buttons.
        mCallback7 = new BindingClickListener(this, 7);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-rebind bit 0x100; every mask
                // tested in executeBindings includes 0x100 (for example 0x100 & 0x181 is
                // non-zero), so every view block runs.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a single variable or from a full rebind, means the views lag
            // behind the variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not taken; a value of the wrong type fails at the cast with ClassCastException. Each
        // id equals the one its setter passes to notifyPropertyChanged.
        boolean variableSet = true;
        if (47 == variableId) {
            setPlaying((Boolean) variable);
        }
        else if (39 == variableId) {
            setActionHandler((BooleanCallback) variable);
        }
        else if (44 == variableId) {
            setSettingsClickListener((View.OnClickListener) variable);
        }
        else if (35 == variableId) {
            setPlayClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setStateHandler((PlayerControls2) variable);
        }
        else if (25 == variableId) {
            setIsLocked((Boolean) variable);
        }
        else if (31 == variableId) {
            setMedia((MediaWrapper) variable);
        }
        else if (64 == variableId) {
            setViewModel((VideoPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaying(@Nullable Boolean Playing) {
        // Every setter follows the same order: store the field, set its own dirty bit under the
        // lock, notify observers of its property id, then request a rebind; the bit selects which
        // blocks of executeBindings run again.
        this.selectedFlag = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable BooleanCallback ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setSettingsClickListener(@Nullable View.OnClickListener SettingsClickListener) {
        this.settingsClickListener = SettingsClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setPlayClickListener(@Nullable View.OnClickListener PlayClickListener) {
        this.playClickListener = PlayClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setStateHandler(@Nullable PlayerControls2 StateHandler) {
        this.stateHandler = StateHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Nullable
    private Boolean isLocked;

    public void setIsLocked(@Nullable Boolean Locked) {
       this.isLocked = Locked;
    }
    @Override
    public void setMedia(@Nullable MediaWrapper Media) {
        this.media = Media;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable VideoPlayerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a setter that runs during binding sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean playing = selectedFlag;
        View.OnClickListener settingsClickListener = this.settingsClickListener;
        View.OnClickListener playClickListener = this.playClickListener;
        java.lang.String mediaBaseName = null;
        MediaWrapper media = this.media;
        VideoPlayerViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxPlayingViewINVISIBLEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE = 0;
        boolean viewModelShowPlayNext = false;
        int viewModelShowPlayNextVisibility = 0;

        // 0x101 means playing changed or a full rebind; safeUnbox turns a null playing into false,
        // so null shows every control.
        if ((dirtyFlags & 0x101L) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxPlaying = ViewDataBinding.safeUnbox(playing);
            if((dirtyFlags & 0x101L) != 0) {
                // The branch bits are recorded only in the local copy; of them, only 0x1000 is
                // tested further down.
                if(androidxDatabindingViewDataBindingSafeUnboxPlaying) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x1101L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPlaying) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read safeUnbox(playing) ? View.INVISIBLE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxPlayingViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxPlaying) ? (View.INVISIBLE) : (View.VISIBLE));
            // read safeUnbox(playing) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxPlaying) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x140 means media changed or a full rebind; a null media gives a null title.
        if ((dirtyFlags & 0x140L) != 0) {
            // read null == media ? null : media.getBaseName()
            mediaBaseName = ((null == media) ? (null) : (media.getBaseName()));
        }

        // 0x181 means playing, viewModel or full rebind; a null viewModel counts as showPlayNext
        // false, which later hides the two image views.
        if ((dirtyFlags & 0x181L) != 0) {
            // read null != viewModel ? viewModel.getShowPlayNext() : false
            viewModelShowPlayNext = ((null != viewModel) ? (viewModel.getShowPlayNext()) : (false));
            if((dirtyFlags & 0x181L) != 0) {
                if(viewModelShowPlayNext) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // 0x1000 is set above only when showPlayNext is true. If only viewModel changed (dirty
        // 0x80), the playing block was skipped and the GONE/VISIBLE value would keep its default
        // 0, which is View.VISIBLE. Example: setViewModel alone with showPlayNext true and playing
        // true gives dirty 0x80|0x1000, and this block yields GONE, so the images hide.
        if ((dirtyFlags & 0x1000L) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxPlaying1 = ViewDataBinding.safeUnbox(playing);
            if((dirtyFlags & 0x101L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPlaying1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x1101L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPlaying1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read safeUnbox(playing) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxPlaying1) ? (View.GONE) : (View.VISIBLE));
        }
        // Thumbnail and avatar are VISIBLE only when showPlayNext is true and playing is false;
        // showPlayNext true with playing true gives GONE, and showPlayNext false always gives
        // GONE.
        if ((dirtyFlags & 0x181L) != 0) {
            // read viewModelShowPlayNext ? (safeUnbox(playing) ? View.GONE : View.VISIBLE) : View.GONE
            viewModelShowPlayNextVisibility = ((viewModelShowPlayNext) ? (androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE) : (View.GONE));
        }

        // The play button takes the caller's listener directly; 0x108 means playClickListener
        // changed or a full rebind.
        if ((dirtyFlags & 0x108L) != 0) {
            this.playButton.setOnClickListener(playClickListener);
        }
        // The seven internal listeners are final, so they are installed only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            // Routing by id: rewind 2, back 1, next 3, thumbnail 4, avatar 5, previous 6, forward
            // 7.
            this.rewindButton.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
            this.nextButton.setOnClickListener(mCallback3);
            this.thumbnailImage.setOnClickListener(mCallback4);
            this.avatarImage.setOnClickListener(mCallback5);
            this.previousButton.setOnClickListener(mCallback6);
            this.forwardButton.setOnClickListener(mCallback7);
        }
        // While playing, back and previous become INVISIBLE and keep their layout space, while the
        // other controls become GONE; when not playing, all of them are VISIBLE.
        if ((dirtyFlags & 0x101L) != 0) {
            this.rewindButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
            this.backButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewINVISIBLEViewVISIBLE);
            this.coverImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
            this.nextButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
            this.previousButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewINVISIBLEViewVISIBLE);
            this.lockButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
            this.positionText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
            this.durationText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
            this.seekBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.thumbnailImage.setVisibility(viewModelShowPlayNextVisibility);
            this.avatarImage.setVisibility(viewModelShowPlayNextVisibility);
        }
        // With a null viewModel the orientation binding is skipped and lockButton keeps its
        // earlier state.
        if ((dirtyFlags & 0x180L) != 0) {
            if (viewModel != null) VideoOrientationBindingsKt.bindScreenOrientation(this.lockButton, viewModel);
        }
        // lockButton's click goes to settingsClickListener; 0x104 means that listener changed or a
        // full rebind.
        if ((dirtyFlags & 0x104L) != 0) {
            this.lockButton.setOnClickListener(settingsClickListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mediaBaseName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // stateHandler
        PlayerControls2 stateHandler = this.stateHandler;
        // actionHandler != null
        boolean actionHandlerJavaLangObjectNull = false;
        // actionHandler
        BooleanCallback actionHandler = this.actionHandler;
        // stateHandler != null
        boolean stateHandlerJavaLangObjectNull = false;
        // viewModel
        VideoPlayerViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Each case does nothing when its target is null, and unknown ids fall through untouched.
        // Example: rewind sends 2, which calls actionHandler.onChanged(true), while forward sends
        // 7, which calls onChanged(false); back sends 1, which calls
        // stateHandler.onPlayPauseClick().
        switch(sourceId) {
            case 1: {
                stateHandlerJavaLangObjectNull = (stateHandler) != (null);
                if (stateHandlerJavaLangObjectNull) {
                    stateHandler.onPlayPauseClick();
                }
                break;
            }
            case 2: {
                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.onChanged(true);
                }
                break;
            }
            case 3: {
                stateHandlerJavaLangObjectNull = (stateHandler) != (null);
                if (stateHandlerJavaLangObjectNull) {
                    stateHandler.onNextClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.enableVideoClick();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.disableVideoClick();
                }
                break;
            }
            case 6: {
                stateHandlerJavaLangObjectNull = (stateHandler) != (null);
                if (stateHandlerJavaLangObjectNull) {
                    stateHandler.onPreviousClick();
                }
                break;
            }
            case 7: {
                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.onChanged(false);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playing
        flag 1 (0x2L): actionHandler
        flag 2 (0x4L): settingsClickListener
        flag 3 (0x8L): playClickListener
        flag 4 (0x10L): stateHandler
        flag 6 (0x40L): media
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): full rebind
    flag mapping end*/
}
