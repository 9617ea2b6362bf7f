package com.music.player.ads.base.preload

import android.content.Context

/**
 * 广告资源管理器构造函数。
 */
internal val ADS_RESOURCE_SERVICE_FACTORY = { context: Context ->
    AdResourceService(context)
}
