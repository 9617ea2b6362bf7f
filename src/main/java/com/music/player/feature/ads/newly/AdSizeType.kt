/*
 * Lists ad size categories, each paired with a lowercase string identifier.
 */
package com.music.player.feature.ads.newly

/**
 * Each type string is the constant name in lowercase, e.g. FULL_BANNER carries "full_banner" and
 * ADAPTIVE_BANNER carries "adaptive_banner".
 */
enum class AdSizeType(val type: String) {
    // 横幅
    BANNER(type = "banner"),

    // 全横幅
    FULL_BANNER(type = "full_banner"),

    // 大型横幅
    LARGE_BANNER(type = "large_banner"),

    // 排行榜广告
    LEADERBOARD(type = "leaderboard"),

    // 中矩形（大矩形）
    MEDIUM_RECTANGLE(type = "medium_rectangle"),

    // 宽摩天大楼
    WIDE_SKYSCRAPER(type = "wide_skyscraper"),

    SMART_BANNER(type = "smart_banner"),

    FLUID(type = "fluid"),

    INVALID(type = "invalid"),

    SEARCH(type = "search"),

    ADAPTIVE_BANNER(type = "adaptive_banner"),
}
