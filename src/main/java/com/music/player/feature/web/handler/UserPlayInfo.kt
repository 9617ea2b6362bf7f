package com.music.player.feature.web.handler

import androidx.annotation.Keep

/**
 * 用户播放信息.
 * @param songPlayCount 歌曲播放次数
 * @param songPlayedTime 歌曲播放的总共时长
 * @param VideoPlayCount 视频播放次数
 * @param videoPlayedTime 视频播放的总共时长
 */
@Keep
data class UserPlayInfo(val songPlayCount: Int, val songPlayedTime: Long, val VideoPlayCount: Int, val videoPlayedTime: Long)
