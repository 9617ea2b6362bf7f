package app.core;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;

/**
 * Questions about the personal radio ("personal_fm"): the widget and the player notification show
 * a dislike button, and open the player on the radio page, while the queue came from it.
 */
public final class PersonalFmUtils {
    public static final String SOURCE = "personal_fm";

    private PersonalFmUtils() {
    }

    /** True while the play queue was loaded from the personal radio. */
    public static boolean isPersonalFm(PlaybackCallbacks player) {
        CurrentPlayListUpdateEvent event = player != null ? player.getPlaylistUpdateEvent() : null;
        return event != null && SOURCE.equals(event.source);
    }

    /** A dislike skips to the radio's next song, so it needs one. */
    public static boolean isDislikeEnabled(PlaybackCallbacks player) {
        return isPersonalFm(player) && player.hasNext();
    }
}
