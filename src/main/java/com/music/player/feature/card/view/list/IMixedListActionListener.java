/*
 * Callbacks through which MixedViewHolder hands clicks, long clicks and playback requests to its
 * owner; being Serializable, an implementation can be placed in a Bundle.
 */
package com.music.player.feature.card.view.list;

import android.content.Context;
import android.view.View;

import com.music.player.media.MediaWrapper;
import com.music.player.proto.Card;

import java.io.Serializable;

/**
 * Action listener delegate to {@link MixedViewHolder}
 *
 */
public interface IMixedListActionListener extends Serializable {

    /**
     * Returning false marks the action as unhandled; MixedViewHolder logs this and reports false.
     */
    boolean handleIntent(Context context, Card card, String action);

    void handleLongClick(View view, Card card);

    void playLocalMedia(MediaWrapper mediaWrapper);

    void playWebMedia(MediaWrapper mediaWrapper, Card card);
}
