/*
 * Gives access to a media session's token and its current metadata, which may be null, reports
 * whether it is idle, and sets a title.
 */
package app.core;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

public interface MediaSessionController {

    boolean isIdle();

    @Nullable
    MediaMetadataCompat getMetadata();

    MediaSessionCompat.Token getSessionToken();

    void updateTitle(String title);
}
