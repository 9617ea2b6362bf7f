/*
 * Exception that carries an integer error code with its message text.
 */
package com.music.player.ads.base.preload

class AdResourceException(
    @AdResourceErrorCode.Type val errorCode: Int,
    val errorMsg: String
) : Exception(errorMsg)
