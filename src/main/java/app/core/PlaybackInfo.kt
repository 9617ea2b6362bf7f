package app.core

/** The library's statistics entries (count and unit texts) under the name the home and library rows use. */
typealias PlaybackInfo = StatisticsInfo
