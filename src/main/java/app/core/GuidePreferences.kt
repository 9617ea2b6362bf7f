/*
 * Each member forwards to AudioPlayerPreparer, which owns the preferences and the guide logic.
 * Nothing is stored or checked here, and results come back unchanged. The private constructor
 * leaves the companion as the only way in.
 */
package app.core

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import com.music.player.media.MediaWrapper
import com.music.v4.manager.active.config.model.BasicConfig

/**
 * The onboarding guides and their "already shown" flags, kept by AudioPlayerPreparer; this is
 * the name most callers use for it (Java callers reach it as Companion, INSTANCE or instance).
 */
class GuidePreferences private constructor() {
    companion object {
        @JvmField
        val INSTANCE = this

        /**
         * A second static field that holds the same companion, for callers that use the lower-case
         * name.
         */
        @JvmField
        val instance = this

        /**
         * The getter is renamed so Java calls preferences() instead of getPreferences(), which
         * would clash with the function below. Both read AudioPlayerPreparer.preferences afresh on
         * every call.
         */
        @get:JvmName("preferences")
        val preferences: SharedPreferences
            get() = AudioPlayerPreparer.preferences

        @JvmStatic
        fun getPreferences(): SharedPreferences = AudioPlayerPreparer.preferences

        /**
         * Gives the same answer as isGuidePending, since both call
         * AudioPlayerPreparer.isGuideEnabled with the key.
         */
        @JvmStatic
        fun isGuideEnabled(key: String): Boolean = AudioPlayerPreparer.isGuideEnabled(key)

        /** The guide [key] has not been marked shown yet. */
        @JvmStatic
        fun isGuidePending(key: String): Boolean = AudioPlayerPreparer.isGuideEnabled(key)

        @JvmStatic
        fun markGuideShown(key: String) = AudioPlayerPreparer.markGuideShown(key)

        @JvmStatic
        fun showLoginGuide(activity: Activity, confirm: NoArgFunction<Unit>): Boolean =
            AudioPlayerPreparer.showLoginGuide(activity, confirm)

        /** The "play your local songs" dialog; see AudioPlayerPreparer.showLocalAudioGuide. */
        @JvmStatic
        fun showPlayDialog(activity: Activity, audioSize: Int, playClick: NoArgFunction<Unit>): Boolean =
            AudioPlayerPreparer.showLocalAudioGuide(activity, audioSize, playClick)

        /**
         * Unlike in the other guides, activity may be null here, and it is passed on as it is.
         */
        @JvmStatic
        fun showDailyPlaylistGuide(activity: Activity?, anchor: View, action: NoArgFunction<Unit>) =
            AudioPlayerPreparer.showDailyPlaylistGuide(activity, anchor, action)

        @JvmStatic
        fun handleExitGuide(activity: Activity, listener: NoArgFunction<Unit>): Boolean =
            AudioPlayerPreparer.handleExitGuide(activity, listener)

        /**
         * A null config is passed on to AudioPlayerPreparer without a check.
         */
        @JvmStatic
        fun onActiveConfigLoaded(config: BasicConfig?) = AudioPlayerPreparer.onActiveConfigLoaded(config)

        @JvmStatic
        fun shouldShowGenreChoose(): Boolean = AudioPlayerPreparer.shouldShowGenreChoose()

        @JvmStatic
        fun setNeedShowLocalAudioGuide(needShow: Boolean) = AudioPlayerPreparer.setNeedShowLocalAudioGuide(needShow)

        @JvmStatic
        fun onLocalAudioPlayed() = AudioPlayerPreparer.onLocalAudioPlayed()

        @JvmStatic
        fun dismissSetAsRingtone() = AudioPlayerPreparer.dismissSetAsRingtone()

        @JvmStatic
        fun shouldShowSetAsRingtoneTips(): Boolean = AudioPlayerPreparer.shouldShowSetAsRingtoneTips()

        @JvmStatic
        fun dismissSetAsRingtoneTips() = AudioPlayerPreparer.dismissSetAsRingtoneTips()

        @JvmStatic
        fun fetchMediaInfo(mediaWrapper: MediaWrapper) = AudioPlayerPreparer.fetchMediaInfo(mediaWrapper)
    }
}
