/*
 * Tints an image to show whether one MediaWrapper is in the library, and keeps that tint current
 * while the view is attached by listening on the event bus for LikeStatusUpdateEvent. setMedia
 * must be called before the state means anything, and events that arrive before it are ignored.
 */
package com.music.player.module.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.crashx.R;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.eventbus.LikeStatusUpdateEvent;
import com.music.player.media.MediaWrapper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.EventBusHelper;
import app.core.EventBusUtils;

@SuppressLint("AppCompatCustomView")
public class ActionImageView extends ImageView {

    private MediaWrapper media;

    /**
     * Mirrors media.isInLibrary() as of the last setMedia; setLiked compares against it so that
     * repeated values are skipped.
     */
    private boolean liked;

    public ActionImageView(Context context) {
        super(context);
    }

    public ActionImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed only while attached, so a removed view receives no like updates; registration
        // and unregistration stay paired with attach and detach.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeStatusUpdateEvent event) {
        if (media == null) {
            return;
        }
        // A batch event carries a list, and the single mediaWrapper is checked only when that list
        // is null; items match by equals, and one match is enough to apply event.liked.
        if (event.mediaWrappers != null) {
            boolean needUpdate = false;
            for (MediaWrapper mediaWrapper : event.mediaWrappers) {
                if (media.equals(mediaWrapper)) {
                    needUpdate = true;
                    break;
                }
            }
            if (needUpdate) {
                setLiked(event.liked);
            }
        } else {
            if (media.equals(event.mediaWrapper)) {
                setLiked(event.liked);
            }
        }
    }

    public void setMedia(MediaWrapper media) {
        this.media = media;
        // The library flag picks the tint: the night_main_primary color filter when in the
        // library, otherwise a filter built from the ax color.
        liked = media.isInLibrary();
        if (liked) {
            setColorFilter(app.core.ResourceHelper.getInstance().getColorFilterById(com.android.crashx.R.color.night_main_primary));
        } else {
            setColorFilter(app.core.ResourceHelper.getInstance().createColorFilter(ContextCompat.getColor(MusicPlayerApplication.getContext(), music.download.free.muiscplayer.offline.mp3player.R.color.ax)));
        }
    }

    public void setLiked(boolean liked) {
        if (liked == this.liked) {
            return;
        }
        // Writes the new state into the MediaWrapper first, then reruns setMedia so that liked and
        // the tint are derived again from it.
        media.setInLibrary(liked);
        setMedia(media);
    }
}
