package app.core

/**
 * 匹配结果
 */
data class MatchResult(
    val mediaKey: String?,
    val playlistName: String?,
    val strategyType: String?,
    val result: Int
)
