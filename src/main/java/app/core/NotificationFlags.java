package app.core;

import com.music.player.module.other.appwidget.MusicPlayerAppWidgetProvider;
import com.music.player.module.video.player.MultiProcessModeVideoPlayerActivity;
import com.music.player.module.video.player.SingleProcessModeVideoPlayerActivity;

/**
 * The components the playback service addresses: the video screen that belongs to its process mode
 * and the app widget its notification updates go to.
 */
public final class NotificationFlags {
    private NotificationFlags() {
    }

    /** The video screen declared for the multi-process service, or the single-process one. */
    public static Class<?> getActivityClass(boolean multiProcess) {
        return multiProcess ? MultiProcessModeVideoPlayerActivity.class : SingleProcessModeVideoPlayerActivity.class;
    }

    /** Both service modes update the one app widget the app declares. */
    public static Class<?> resolveWidgetClass(Class<?> serviceClass) {
        return MusicPlayerAppWidgetProvider.class;
    }
}
