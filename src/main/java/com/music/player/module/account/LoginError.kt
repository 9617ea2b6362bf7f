/*
 * A login failure carrying an optional numeric code beside the message.
 */
package com.music.player.module.account

class LoginError(val code: Int?, message: String?) : Error(message)
