package com.music.player.ads.base.protocol

/**
 * 广告异常类，用于封装广告相关的错误信息和异常。
 *
 * @property message 异常消息
 * @property cause 异常原因
 */
class AdException(message: String?, cause: Throwable?) : Exception(message, cause) {
    /**
     * 构造函数，创建一个带异常消息的AdException实例。
     *
     * @param message 异常消息
     */
    constructor(message: String?) : this(message, null)
}
