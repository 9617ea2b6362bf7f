/*
 * Bridge handler that returns the play statistics saved in AppPrefs. The page receives them as one
 * UserPlayInfo object.
 */
package com.music.player.feature.web.handler

import app.core.AppPrefs
import com.dradaza.hybrid.bridge.HandlerMethod
import com.dradaza.hybrid.handler.base.BaseHandler

/**
 * 用户动作相关.
 */
class UserHandler : BaseHandler() {

    /**
     * 获取用户统计数据，mp3/video 播放次数，时长等.
     */
    @HandlerMethod
    fun getUserPlayInfo(): UserPlayInfo {
        // The four values are read separately, so the snapshot is not atomic across counters.
        return UserPlayInfo(AppPrefs.getSongPlayCount(), AppPrefs.getSongPlayedTime(),
                AppPrefs.getVideoPlayCount(), AppPrefs.getVideoPlayedTime())
    }
}
