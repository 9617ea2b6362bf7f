package com.music.player.feature.fcm

/**
 * Content types that a push notification can carry.
 */
enum class PushContentType {
    PLAYLIST,
    SONG,
    V4_PLAYLIST,
    V4_SONG,
    URL,
    V4_NEW_PLAYLIST,
    LOCAL_SONG;

    companion object {
        /**
         * Checks whether the given string matches one of the remote push content type names (case-insensitive).
         * [LOCAL_SONG] is not counted here.
         *
         * @param type The raw string value to check.
         * @return `true` if [type] matches a remote push content type, `false` otherwise.
         */
        fun isKnownType(type: String?): Boolean {
            return listOf(PLAYLIST, SONG, V4_PLAYLIST, V4_SONG, URL, V4_NEW_PLAYLIST).any { it.name.equals(type, ignoreCase = true) }
        }

        /**
         * Case-insensitive match against LOCAL_SONG only; a null type never matches.
         */
        fun isLocalSong(type: String?): Boolean {
            return LOCAL_SONG.name.equals(type, ignoreCase = true)
        }

        /**
         * Unlike the type checks, this prefix test is case-sensitive, so "Push_x" is false; null
         * is false.
         */
        fun isPushPosition(pos: String?): Boolean {
            return pos?.startsWith("push") == true
        }
    }
}
