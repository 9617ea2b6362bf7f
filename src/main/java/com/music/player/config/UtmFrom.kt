/*
 * Lists UTM sources, each with a numeric priority, a title and a preference-key prefix. DEFAULT
 * has an empty prefix and UNKNOWN has the outlying priority 100.
 */
package com.music.player.config

/**
 * note :  utm 渠道
 */
enum class UtmFrom(val priority: Int, val title: String, val prefKeyPrefix: String) {
    DEFAULT(0, "default", ""),
    ST_BROADCAST(1, "st_broadcast", "st_broadcast."),
    ST_PROVIDER(2, "st_provider", "st_provider."),
    FIREBASE(3, "firebase", "firebase."),
    GP_FACEBOOK(4, "facebook", "facebook."),
    GOOGLE_DDL(5, "google_ddl", "google_ddl."),
    GP_REFERRER_API(6, "gp_referrer_api", "gp_referrer_api."),
    GP_BROADCAST(7, "gp_broadcast", "gp_broadcast."),
    UNKNOWN(100, "unknown", "unknown.");

}
