package com.music.player.ads.base.preload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 内部协程作用域延迟初始化函数。
 */
internal val INTERNAL_SCOPE_PROVIDER = {
    CoroutineScope(Dispatchers.IO + SupervisorJob())
}
