/*
 * Holds the standard UTM query parameter names as string keys.
 */
package com.music.player.config

/**
 * UTM 参数的key
 */
enum class UtmParam(val key: String) {
    UTM_SOURCE("utm_source"),
    UTM_MEDIUM("utm_medium"),
    UTM_TERM("utm_term"),
    UTM_CONTENT("utm_content"),
    UTM_CAMPAIGN("utm_campaign")
}
