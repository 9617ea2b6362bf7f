package com.music.player.ads.base.preload

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * <pre>
 *     desc   : 广告资源错误码
 * </pre>
 */
class AdResourceErrorCode {
    //只允许作用在参数上
    @Target(AnnotationTarget.VALUE_PARAMETER)
    //只允许源码级别可见
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
