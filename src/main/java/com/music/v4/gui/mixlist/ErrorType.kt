/*
 * A marker annotation with no members, kept only in source.
 */
package com.music.v4.gui.mixlist

@Retention(AnnotationRetention.SOURCE)
internal annotation class ErrorType
