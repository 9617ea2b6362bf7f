/*
 * Tracks whether one-time album and artist guides have been shown, using a named SharedPreferences
 * file. Flags are read into fields when the object is built. The mark methods write true to both
 * the preferences and the field, once, and the shouldShow methods read only the fields.
 */
package com.music.player.module.other.guide.player.model

import app.core.GuidePreferences
import app.core.PrefsHelper
import com.music.player.app.MusicPlayerApplication

class PlayListGuideModel {

    companion object {
        private const val PRE_PALYLIST_GUIDE = "pre_playlist_guide"

        private const val VIEW_ALBUM_GUIDE = "view_album_guide"
        private const val VIEW_ARTIST_GUIDE = "view_artist_guide"
        private const val KEY_DOWNLOAD_GUIDE = "key_download_guide"
        private const val KEY_PLAYER_LIKE_GUIDE_SHOW = "key_player_like_guide_show"
        private const val KEY_PLAYER_MUSIC_REPEAT_SINGLE_GUIDE_SHOW = "key_player_music_repeat_single_guide_show"
    }


    /**
     * Although lazy, it is opened at construction, because the field initializers below read it.
     */
    private val prefs by lazy { PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), PRE_PALYLIST_GUIDE) }

    /**
     * Cached at construction, so a flag written later by another instance is not seen here.
     */
    private var isViewAlbum = prefs.getBoolean(VIEW_ALBUM_GUIDE, false)
    private var isViewArtist = prefs.getBoolean(VIEW_ARTIST_GUIDE, false)
    private var isDownloadGuide: Boolean = prefs.getBoolean(KEY_DOWNLOAD_GUIDE, false)
    private var isMusicLikeGuide: Boolean = prefs.getBoolean(KEY_PLAYER_LIKE_GUIDE_SHOW, false)
    private var isRepeatMusicGuide: Boolean = prefs.getBoolean(KEY_PLAYER_MUSIC_REPEAT_SINGLE_GUIDE_SHOW, false)

    fun markAlbumGuideShown() {
        if (!isViewAlbum) {
            // apply() writes asynchronously, so the field is set at once to keep later checks on
            // this instance consistent.
            prefs.edit().putBoolean(VIEW_ALBUM_GUIDE, true).apply()
            isViewAlbum = true
        }
    }

    fun markArtistGuideShown() {
        if (!isViewArtist) {
            prefs.edit().putBoolean(VIEW_ARTIST_GUIDE, true).apply()
            isViewArtist = true
        }
    }

    fun dismissRingtoneGuide() {
        // Ringtone guide state lives in GuidePreferences, not in this preferences file.
        GuidePreferences.dismissSetAsRingtone()
    }

    fun shouldShowAlbumGuide(): Boolean = !isViewAlbum
    fun shouldShowArtistGuide(): Boolean = !isViewArtist

    /**
     * Stays true until both the album and artist guides have been marked.
     */
    fun shouldShowGuide(): Boolean = shouldShowAlbumGuide() || shouldShowArtistGuide()


}
