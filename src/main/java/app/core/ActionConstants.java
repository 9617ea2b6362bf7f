package app.core;

import android.net.Uri;

/**
 * Intent actions of the playback service. The play/pause/next/previous/stop/like actions are the
 * remote-control actions ("<package>.remote.*") that the service's remote-control handler acts
 * on, whether they come from the notification, the widget, the media buttons or the lock screen;
 * NEXT/PREVIOUS/FAVORITE are also the stop reasons it posts to the video player.
 */
public final class ActionConstants {
    private ActionConstants() {
    }

    private static final String REMOTE = FormatUtils.withPrefix("remote.");

    public static final String ACTION_REMOTE_BACKWARD = REMOTE + "Backward";
    public static final String ACTION_REMOTE_PLAY = REMOTE + "Play";
    public static final String ACTION_REMOTE_PLAYPAUSE = REMOTE + "PlayPause";
    public static final String ACTION_REMOTE_PAUSE = REMOTE + "Pause";
    public static final String ACTION_REMOTE_STOP = REMOTE + "Stop";
    public static final String ACTION_REMOTE_FORWARD = REMOTE + "Forward";
    public static final String ACTION_REMOTE_LIKE = REMOTE + "LIKE";
    public static final String ACTION_REMOTE_DISLIKE = REMOTE + "Dislike";

    public static final String ACTION_PLAY = ACTION_REMOTE_PLAY;
    public static final String ACTION_PAUSE = ACTION_REMOTE_PAUSE;
    public static final String ACTION_PLAY_PAUSE = ACTION_REMOTE_PLAYPAUSE;
    public static final String ACTION_STOP = ACTION_REMOTE_STOP;
    public static final String ACTION_NEXT = ACTION_REMOTE_FORWARD;
    public static final String ACTION_PREVIOUS = ACTION_REMOTE_BACKWARD;

    public static final String PLAY = ACTION_PLAY;
    public static final String PAUSE = ACTION_PAUSE;
    public static final String PLAY_PAUSE = ACTION_PLAY_PAUSE;
    public static final String STOP = ACTION_STOP;
    public static final String NEXT = ACTION_NEXT;
    public static final String PREVIOUS = ACTION_PREVIOUS;
    public static final String FORWARD = ACTION_REMOTE_FORWARD;
    public static final String BACKWARD = ACTION_REMOTE_BACKWARD;
    public static final String LIKE = ACTION_REMOTE_LIKE;
    public static final String FAVORITE = ACTION_REMOTE_LIKE;

    /** Forwards the received intent itself to the playback service. */
    public static final String ACTION_SERVICE = FormatUtils.withPrefix("service");
    /** Content intent of the playback notification: opens the player screen. */
    public static final String ACTION_OPEN_PLAYER = FormatUtils.withPrefix("OPEN_PLAYER");
    /** The floating player's notification was swiped away or closed. */
    public static final String ACTION_DELETE = FormatUtils.withPrefix("popup.DELETE");
    public static final String ACTION_CLOSE = FormatUtils.withPrefix("popup.CLOSE");
    /** Sent by the lock screen with the extra "is_locked". */
    public static final String LOCK_STATE_CHANGED = FormatUtils.withPrefix("LOCK_STATE_CHANGED");

    /** The playback process's content provider, asked to start that process. */
    public static final Uri PLAYBACK_URI = Uri.parse("content://" + FormatUtils.withPrefix("playback"));
}
