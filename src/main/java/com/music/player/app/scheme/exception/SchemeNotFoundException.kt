/*
 * Exception carrying a message, raised when a requested scheme cannot be found.
 */
package com.music.player.app.scheme.exception

class SchemeNotFoundException(message: String) : RuntimeException(message)
