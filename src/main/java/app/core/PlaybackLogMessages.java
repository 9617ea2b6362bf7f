/*
 * Holds text labels of the form Class#method()->condition, each naming a playback code path and
 * the condition taken there. The fields are static but not final, so any code can reassign them at
 * runtime.
 */
package app.core;

public class PlaybackLogMessages {
    public static String REMOTE_STOP_LOG = "PlaybackRemoteControlHandler#handleRemoteIntent()->ACTION_REMOTE_STOP";
    /**
     * The two audio focus labels tell a permanent loss apart from a transient one.
     */
    public static String AUDIO_FOCUS_LOSS_LOG = "PlaybackPhoneStateAndFocusHandler#onAudioFocusChange()->AUDIOFOCUS_LOSS";
    public static String MOBILE_PLAY_LOG = "PlaybackMessageHandler#onMessageEvent()->MobilePlayEvent:false";
    public static String MEDIA_BUTTON_PAUSE_LOG = "PlaybackMediaSessionHandler#onPlayPause()->MediaButtonAction.PAUSE";
    public static String HEADSET_NOISY_LOG = "PlaybackHeadsetHandler#ACTION_AUDIO_BECOMING_NOISY";
    public static String PLAY_INDEX_LOG = "PlaybackFacade#processPlayIndexInner()->needStartVideoPlayer&isPlaying";
    public static String LOAD_LAST_LIST_LOG = "PlaybackDelegate#loadLastPlayList()";
    public static String AUDIO_FOCUS_TRANSIENT_LOG = "PlaybackPhoneStateAndFocusHandler#onAudioFocusChange()->AUDIOFOCUS_LOSS_TRANSIENT";
    public static String REMOTE_PAUSE_LOG = "PlaybackRemoteControlHandler#handleRemoteIntent()->ACTION_REMOTE_PAUSE";
    public static String LOCK_PLAY_LOG = "PlaybackRemoteControlHandler#checkLockPlay()->isWebMedia";
    public static String CLEAR_MEDIA_LIST_LOG = "PlaybackDelegate#clearMediaList()";
    public static String REMOTE_PLAYPAUSE_LOG = "PlaybackRemoteControlHandler#handleRemoteIntent()->ACTION_REMOTE_PLAYPAUSE";
    /**
     * This is the only label outside the Playback classes, naming a play/pause click in the video
     * popup.
     */
    public static String VIDEO_PLAY_PAUSE_LOG = "VideoPlayPopupManager#onClick()->R.id.video_play_pause";
    /**
     * Two labels mark teardown, one in the delegate and one in the service itself.
     */
    public static String DESTROY_LOG = "PlaybackDelegate#doWhenServiceOnDestroy()";
    public static String CURRENT_ITEM_REMOVED_LOG = "PlaybackHandlerHolder#onCurrentItemRemoved()->!canplay";
    public static String SKIP_INVALID_LOG = "PlaybackFacade#processPlayIndexInner()->skipInvalidMedia";
    public static String MEDIA_STOP_LOG = "PlaybackMediaSessionHandler#onMediaButtonEvent()->KEYCODE_MEDIA_STOP";
    public static String SLEEP_INTENT_LOG = "PlaybackRemoteControlHandler#handleRemoteIntent()->SLEEP_INTENT";
    /**
     * The next and previous labels come in pairs: one for a move that is not allowed, and one for
     * an empty media list.
     */
    public static String NEXT_LOG = "PlaybackFacade#processNextInner()->!canNext";
    public static String NEXT_EMPTY_LOG = "PlaybackFacade#processNextInner()->mediaListSize == 0";
    public static String PREV_LOG = "PlaybackFacade#processPrevioustInner()->!canPrev";
    public static String PREV_EMPTY_LOG = "PlaybackFacade#processPrevioustInner()_>mediaListSize == 0";
    public static String STOP_VIDEO_LOG = "PlaybackVideoPlayHandler#stopPlayVideo()";
    public static String SERVICE_DESTROY_LOG = "PlaybackService#onDestory()";
}
