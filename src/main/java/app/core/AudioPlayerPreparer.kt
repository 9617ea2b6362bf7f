/*
 * Keeps one-time guide, tip and onboarding flags for the player in a SharedPreferences file named
 * "guide_preference", shows the related dialogs and popups, and reports failed media-info lookups.
 * Most flags read as true when absent, meaning "still to show", and a dismiss or shown call writes
 * false so later checks skip them. The guide-me version and the list of active ids are written
 * when active config loads. fetchMediaInfo starts an asynchronous lookup whose result or error
 * comes back on the main thread and feeds the failure logger.
 */
package app.core

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.config.GpVersionConfig
import com.music.player.data.MediaInfo
import com.music.player.feature.genre.event.GenreRefreshEvent
import com.music.player.feature.lyrics.logic.MediaInfoProvider
import com.music.player.gui.dialogs.GuideLocalAudioPlayDialog
import com.music.player.gui.dialogs.LoginGuideDialog
import com.music.player.log.OnlineMatchLogger
import com.music.player.media.MediaWrapper
import com.music.v4.manager.active.config.model.BasicConfig
import rx.android.schedulers.AndroidSchedulers

object AudioPlayerPreparer {

    private const val KEY_PLAYED_LOCAL_AUDIO = "played_local_audio"
    private const val KEY_GUIDED_OPERATION_ACTIVE = "guided_operation_active_for_me"
    private const val KEY_GUIDE_ME = "key_guide_me"
    private const val KEY_GUIDE_LOGIN = "guide_login"
    private const val KEY_LOCAL_MEDIA_PLAY_DIALOG = "key_guide_local_media_play_dialog"
    private const val KEY_GUIDE_DAILY_PLAYLIST = "guide_daily_playlist"
    private const val KEY_SHOW_GUIDE_LOCAL_AUDIO = "need_show_guide_local_audio"
    private const val KEY_SHOW_SET_AS_RINGTONE = "show_set_as_ringtone"
    private const val KEY_SHOW_SET_AS_RINGTONE_TIPS = "show_set_as_ringtone_tips"
    private const val KEY_AUDIO_FOLDER_SELECT_TIPS = "audio_folder_select_tips"
    private const val KEY_VIDEO_FOLDER_SELECT_TIPS = "video_folder_select_tips"
    private const val KEY_SHOW_GENRE_CHOOSE = "show_genre_choose"
    private const val KEY_GENRE_CHOOSE_NAME = "genre_choose_name"

    /**
     * Fetched from PrefsHelper on every access, so methods that use it more than once copy it into
     * a local first.
     */
    val preferences: SharedPreferences
        get() = PrefsHelper.getSharedPreferences(
            MusicPlayerApplication.getContext(),
            "guide_preference"
        )

    fun isGuideEnabled(key: String): Boolean {
        return false
    }

    fun showLoginGuide(activity: Activity, confirm: NoArgFunction<Unit>): Boolean {
        var result = false
        if (isGuideEnabled(KEY_GUIDE_LOGIN)) {
            val dialog = LoginGuideDialog.newInstance()
            dialog.setOnConfirmListener(confirm)
            BottomSheetHelper.show(activity, dialog, "login_guide")
            result = true
        }
        return result
    }

    fun markLocalMediaPlayGuideShown() {
        if (FeatureFlags3.isEnabled()) {
            preferences.edit().putBoolean(KEY_LOCAL_MEDIA_PLAY_DIALOG, true).apply()
        }
    }

    private fun isLocalAudioGuideEnabled(audioSize: Int): Boolean {
        return false
    }

    /**
     * Returns true only when the dialog is shown at once; when the playback service is not yet
     * connected it registers a listener that shows the dialog on connection, and returns false
     * even though the dialog appears later.
     */
    fun showLocalAudioGuide(
        activity: Activity, audioSize: Int,
        playClick: NoArgFunction<Unit>
    ): Boolean {
        if (isLocalAudioGuideEnabled(audioSize)) {
            // The shown mark is requested before either branch, so it does not depend on the
            // dialog actually appearing.
            markLocalMediaPlayGuideShown()
            if (PlaybackProvider.isConnected()) {
                val dialog = GuideLocalAudioPlayDialog.newInstance(audioSize)
                dialog.setOnPlayAllListener(playClick)
                BottomSheetHelper.show(activity, dialog, "guide_local_audio_play")
                return true
            } else {
                // show the dialog once the playback service is connected
                PlaybackProvider.addConnectionListenerQuietly(object : ConnectionListener {
                    override fun onConnected() {
                        val dialog = GuideLocalAudioPlayDialog.newInstance(audioSize)
                        dialog.setOnPlayAllListener(playClick)
                        BottomSheetHelper.show(activity, dialog, "guide_local_audio_play")
                        // The listener removes itself after showing, so a later reconnection does
                        // not show the dialog again.
                        PlaybackProvider.removeConnectionListener(this)
                    }
                })
            }
        }
        return false
    }

    /**
     * Outdated when the stored version is lower than the current config version; with nothing
     * stored, the default version code is compared instead. For example, stored 10 against current
     * 12 is outdated.
     */
    private fun isGuideMeOutdated(): Boolean {
        return preferences.getInt(KEY_GUIDE_ME, GpVersionConfig.getDefaultVersionCode()) <
            GpVersionConfig.getConfig().versionCode
    }

    private fun saveGuideMeVersion() {
        // Only a newer version is written, so the stored value is never lowered: stored 10 with
        // current 12 becomes 12, while stored 12 stays.
        if (!isGuideMeOutdated()) {
            return
        }
        preferences
            .edit()
            .putInt(KEY_GUIDE_ME, GpVersionConfig.getConfig().versionCode)
            .apply()
    }

    /**
     * The guide-me version is saved first, so it is updated even when the config is null or
     * disabled. Only an enabled config adds its id to the guided-operation list, where duplicates
     * are skipped.
     */
    fun onActiveConfigLoaded(config: BasicConfig?) {
        saveGuideMeVersion()
        if (config == null) {
            return
        }
        if (!config.isEnable()) {
            return
        }

        val activeId = config.id
        addActiveIdToList(activeId, KEY_GUIDED_OPERATION_ACTIVE)
    }

    fun showDailyPlaylistGuide(
        activity: Activity?,
        anchor: View,
        action: NoArgFunction<Unit>
    ): DailyPlaylistPopup? {
        if (activity == null) {
            return null
        }
        val preferences = preferences
        //true for first time
        val guideEnabled = preferences.getBoolean(KEY_GUIDE_DAILY_PLAYLIST, true)
        // The popup is shown only while the activity is alive. The flag is cleared right after, so
        // every later call returns null and the exposure event is sent once per show.
        if (guideEnabled && !activity.isFinishing && !activity.isDestroyed) {
            val popup = DailyPlaylistPopup().build(activity)
            popup.setOnPlayListener(action)
            // 显示弹窗
            popup.showAtBottom(anchor)
            preferences
                .edit()
                .putBoolean(KEY_GUIDE_DAILY_PLAYLIST, false)
                .apply()
            logDailyPlaylistGuideExposure()
            return popup
        }
        return null
    }

    private fun logDailyPlaylistGuideExposure() {
        AnalyticsEvent.create()
            .setEventName("Exposure")
            .setSource("daily_playlist_guide_popup")
            .send()
    }

    /**
     * Exit page guide
     * @param activity Activity
     * @param listener NoArgFunction<Unit>
     * @return always false
     */
    fun handleExitGuide(activity: Activity, listener: NoArgFunction<Unit>): Boolean {
        preferences
        val context = MusicPlayerApplication.getContext()
        //report channel data
        UtmReferrerManager
            .obtain(context)
            .getPriorityUtmData()
            .track()
        return false
    }

    /**
     * Check if the genre chooser should be shown
     * @return Boolean
     */
    fun shouldShowGenreChoose(): Boolean {
        // The guide applies only to the "BR" region code, compared case-insensitively, and only
        // until dismissGenreChoose writes false.
        val region = RegionHelper.getCountryCode(MusicPlayerApplication.getContext())
        return "BR".equals(region, true)
            && preferences.getBoolean(KEY_SHOW_GENRE_CHOOSE, true)
    }

    /**
     * Dismiss the genre chooser guide
     */
    fun dismissGenreChoose() { preferences.edit().putBoolean(KEY_SHOW_GENRE_CHOOSE, false).apply() }

    /**
     * Save the genre chooser name
     * @param genreName String?
     */
    fun setGenreChooseName(genreName: String?) {
        val currentName = getGenreChooseName()
        // Compared before saving, so the event fires only on a real change; null to null posts
        // nothing. The event is posted after the new name is written.
        // A null name is stored with putString, which removes the key, so later reads return null.
        preferences.edit().putString(KEY_GENRE_CHOOSE_NAME, genreName).apply()
        if (genreName != currentName) {
            EventBus.post(GenreRefreshEvent())
        }
    }

    /**
     * Get the genre chooser name
     * @return String?
     */
    fun getGenreChooseName(): String? = preferences.getString(KEY_GENRE_CHOOSE_NAME, null)

    /**
     * Whether the folder browse tips should be shown
     * @return Boolean
     */
    fun shouldShowFolderSelectTips(isVideo: Boolean) = preferences.getBoolean(if (isVideo)
        KEY_VIDEO_FOLDER_SELECT_TIPS else KEY_AUDIO_FOLDER_SELECT_TIPS, true)

    /**
     * Set the folder browse tips has shown, would not show anymore
     */
    fun setFolderSelectTipsShown(isVideo: Boolean) {
        // Audio and video keep separate flags, so marking one shown leaves the other still
        // showing.
        preferences.edit().putBoolean(if (isVideo) KEY_VIDEO_FOLDER_SELECT_TIPS
        else KEY_AUDIO_FOLDER_SELECT_TIPS, false).apply()
    }

    /**
     *  Set whether the Local Audio tab should show the Guide popup
     */
    fun setNeedShowLocalAudioGuide(needShow: Boolean) {
        preferences.edit().putBoolean(KEY_SHOW_GUIDE_LOCAL_AUDIO, needShow).apply()
    }

    /**
     *  Call when media played
     */
    fun onLocalAudioPlayed() {
        // The last played date is updated on every call. The played flag is written only the first
        // time, and a pending local audio guide is cleared so it is not shown after media has
        // already played.
        SearchHistory.updateLastPlayedDate()
        val preferences = preferences
        if (!hasPlayedLocalAudio()) {
            preferences
                .edit()
                .putBoolean(KEY_PLAYED_LOCAL_AUDIO, true)
                .apply()
        }
        if (preferences.getBoolean(KEY_SHOW_GUIDE_LOCAL_AUDIO, false)) {
            setNeedShowLocalAudioGuide(false)
        }
    }

    /**
     * False until onLocalAudioPlayed first runs.
     */
    fun hasPlayedLocalAudio(): Boolean = preferences.getBoolean(KEY_PLAYED_LOCAL_AUDIO, false)

    /**
     * Whether the guide to set as ringtone should be shown
     * @return Boolean
     */
    fun shouldShowSetAsRingtone(): Boolean = preferences.getBoolean(KEY_SHOW_SET_AS_RINGTONE, true)

    /**
     * Dismiss the set as ringtone guide
     */
    fun dismissSetAsRingtone() { preferences.edit().putBoolean(KEY_SHOW_SET_AS_RINGTONE, false).apply() }

    /**
     * Whether the tips of setting as ringtone should be shown
     * @return Boolean
     */
    fun shouldShowSetAsRingtoneTips(): Boolean = preferences.getBoolean(KEY_SHOW_SET_AS_RINGTONE_TIPS, true)

    /**
     * Dismiss the set as ringtone tips
     */
    fun dismissSetAsRingtoneTips() { preferences.edit().putBoolean(KEY_SHOW_SET_AS_RINGTONE_TIPS, false).apply() }

    /**
     * Writes false under whatever key is given, the same "do not show" value the other flags use.
     */
    fun markGuideShown(key: String) {
        preferences.edit().putBoolean(key, false).apply()
    }

    private fun onMediaInfoLoaded(
        mediaWrapper: MediaWrapper,
        startingTime: Long,
        mediaInfo: MediaInfo?
    ) {
        // A lookup that completes with no result is logged as a failure with no throwable, which
        // becomes the "not_match" message; a found result is not used here.
        if (mediaInfo == null) {
            logMatchFailure(mediaWrapper, startingTime, null)
        }
    }

    private fun onMatchError(
        mediaWrapper: MediaWrapper,
        startingTime: Long,
        throwable: Throwable
    ) {
        logMatchFailure(mediaWrapper, startingTime, throwable)
        logDebug("GuideUtils", "match media info: $throwable")
    }

    fun fetchMediaInfo(mediaWrapper: MediaWrapper) {
        // The lookup runs only for media with a non-empty subtitleUrl and format 0. The start time
        // taken below lets the failure log report how long the lookup took.
        if (mediaWrapper.subtitleUrl.isNullOrEmpty() || mediaWrapper.format != 0) {
            return
        }
        val startingTime = System.currentTimeMillis()
        // Both the result and the error callbacks are observed on the Android main thread.
        MediaInfoProvider.instance.fetchMediaInfo(mediaWrapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onMediaInfoLoaded(mediaWrapper, startingTime, it)
            }, {
                onMatchError(mediaWrapper, startingTime, it)
            })
    }

    /**
     * Reads the JSON list stored under key and returns without writing when the id is already
     * present. Otherwise it appends the id and saves the whole list back as JSON, so each id
     * appears once, in insertion order.
     */
    fun addActiveIdToList(activeId: String, key: String) {
        var list = readList(key).toMutableList()
        if (list.contains(activeId)) {
            return
        }
        list.add(activeId)
        preferences.edit()
            .putString(key, gson.toJson(list))
            .apply()
    }

    private fun readList(key :String): List<String> {
        // An absent key reads as an empty string, and whenever fromJson yields null the result is
        // an empty list, so callers never receive null.
        val json = preferences.getString(key, "")
        return json.fromJson<List<String>>() ?: listOf()
    }

    private fun logMatchFailure(
        mediaWrapper: MediaWrapper,
        startingTime: Long,
        throwable: Throwable?
    ) {
        val isLocalSub = mediaWrapper.isAttached
        // Reports only format 0 without an attached subtitle; all other media are not logged.
        if (mediaWrapper.format == 0 && !isLocalSub) {
            // The message is the throwable's message, or its toString when that message is null or
            // blank, or "not_match" when there is no throwable. A lookup that took 850 ms is
            // reported with a duration of 850.
            val message = throwable?.let {
                if (throwable.message.isNullOrBlank()) {
                    throwable.toString()
                } else {
                    throwable.message
                }
            } ?: "not_match"
            // Network state is read at report time, not when the lookup started.
            val isNetworkConnected = NetworkUtils2.isNetworkConnected(
                MusicPlayerApplication.getContext()
            )
            OnlineMatchLogger.reportFetchError(
                "fetch_information_fail",
                1,
                System.currentTimeMillis() - startingTime,
                isNetworkConnected,
                message
            )
        }
    }

}
