package app.core

import android.text.TextUtils

object StartSourceUtil {
    @JvmStatic
    fun isPlayerStart(startPos: String?, startSource: String?): Boolean {
        return TextUtils.equals(startPos, "play_audio") ||
                TextUtils.equals(startPos, "play_video") ||
                TextUtils.equals(startPos, "actionbar") ||
                TextUtils.equals("alvatix", startSource)
    }

    /** A start that skips the splash ads: a player start (see isPlayerStart). */
    @JvmStatic
    fun isValidSource(startPos: String?, startSource: String?): Boolean = isPlayerStart(startPos, startSource)

    /** A launch from a player start (see isPlayerStart), which the splash config may refuse ads for. */
    @JvmStatic
    fun isMatchStartSource(startPos: String?, startSource: String?): Boolean = isPlayerStart(startPos, startSource)

    @JvmStatic
    fun isAutoStart(startPos: String?, startSource: String?): Boolean {
        // Side effect: a player start turns auto-play off in PlaybackSettings before returning
        // true.
        if (isPlayerStart(startPos, startSource)) {
            PlaybackSettings.getInstance().setAutoPlay(false)
            return true
        }
        // Otherwise the start counts as auto only when FeatureFlags3 is enabled and startPos is
        // not "manual_start".
        return FeatureFlags3.isEnabled() && !TextUtils.equals(startPos, "manual_start")
    }
}
