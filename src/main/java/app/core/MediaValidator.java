package app.core;

import android.text.TextUtils;

import com.music.player.media.MediaWrapper;

/**
 * Online (http) items are kept in the library cache and the media table under their display name
 * (song id, else online id): an item without one cannot be found again and is not kept.
 */
public final class MediaValidator {
    private MediaValidator() {
    }

    public static boolean validate(MediaWrapper media) {
        return media != null && !TextUtils.isEmpty(media.getDisplayName());
    }

    public static boolean validateMedia(MediaWrapper media) {
        return validate(media);
    }
}
