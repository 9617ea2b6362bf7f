package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.caller.playback.PlaybackServiceClassSelector
import com.music.player.eventbus.MainTabEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.module.base.util.continuePlay
import com.music.player.module.base.util.playLikedSong
import com.music.player.module.base.util.playRecentVideo
import com.music.player.module.base.util.shufflePlay
import com.music.v4.gui.AudioPlayerActivity
import java.net.URLConnection

/**
 * Routes the intents that reach the main screen or the redirect screen from outside: the launcher's
 * dynamic shortcuts, media files opened from other apps, and notification clicks that name a media
 * file to play or the list of newly scanned media.
 */
object ShortcutRouter {
    private const val ACTION_PREFIX = "com.music.player.shortcut."
    private const val ACTION_NOTIFICATION_CLICK = "com.music.player.media.NOTIFICATION_CLICK"

    @JvmStatic
    val shuffleAction: String = ACTION_PREFIX + "shuffle_all"

    @JvmStatic
    val continuePlayAction: String = ACTION_PREFIX + "continue_play"

    @JvmStatic
    val recentVideoAction: String = ACTION_PREFIX + "play_recent_video"

    @JvmStatic
    val likedSongAction: String = ACTION_PREFIX + "play_liked_song"

    @JvmStatic
    fun getActionPrefix(): String = ACTION_PREFIX

    /** Runs the play action of a dynamic shortcut; false when the activity's intent is no shortcut. */
    @JvmStatic
    fun handleShortcut(activity: Activity): Boolean {
        when (activity.intent?.action) {
            shuffleAction -> shufflePlay()
            continuePlayAction -> continuePlay()
            recentVideoAction -> playRecentVideo()
            likedSongAction -> playLikedSong()
            else -> return false
        }
        return true
    }

    /** A media file opened from another app. */
    @JvmStatic
    fun isSupportedAction(intent: Intent): Boolean = Intent.ACTION_VIEW == intent.action

    /** Opens the file in the audio player or in the video player the process mode names, which plays it as a redirect. */
    @JvmStatic
    fun handleViewIntent(activity: Activity, uri: Uri, intent: Intent): Boolean {
        val type = intent.type ?: URLConnection.guessContentTypeFromName(uri.lastPathSegment ?: "")
        val target: Class<*> = if (type?.startsWith("video") == true)
            PlaybackServiceClassSelector.getVideoPlayerActivityClass() else AudioPlayerActivity::class.java
        return ActivityLauncher2.startActivityWithExtras(
            activity, intent, uri, intent.getStringExtra("key_source"), true, target, intent.getStringExtra("app_start_pos")
        )
    }

    /**
     * A notification click: plays the media file it names (play_media_location) and opens its player;
     * a new-media scan notification opens the tab of its media kind. False for any other intent.
     */
    @JvmStatic
    fun handlePlaylistIntent(activity: Activity, intent: Intent): Boolean {
        val location = intent.getStringExtra("play_media_location")
        if (location != null) {
            val media = MediaLibraryManager.getInstance().findMediaByUri(Uri.parse(location)) ?: return false
            media.setCategory(intent.getStringExtra("key_source"))
            PlaybackProvider.load(media, true)
            if (media.isAudioType) ActivityLauncher2.startAudioPlayerDefault(activity)
            return true
        }
        if (ACTION_NOTIFICATION_CLICK == intent.action) {
            val label = intent.getStringExtra("playlist_label")
            EventBusUtils.post(MainTabEvent(if ("video_scan" == label) "Video" else "Music"))
            return true
        }
        return false
    }
}
