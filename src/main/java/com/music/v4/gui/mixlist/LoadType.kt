/*
 * A public marker annotation with no members, kept only in source.
 */
package com.music.v4.gui.mixlist

@Retention(AnnotationRetention.SOURCE)
annotation class LoadType
