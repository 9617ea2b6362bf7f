package app.core

/**
 * One way of choosing the songs a push message is about (local songs, most played, liked, last
 * added, a server-sent SQL query); the strategy's "type" names it by key (see PlaylistStrategy).
 */
abstract class MediaStrategySelector : PlaylistStrategy()
