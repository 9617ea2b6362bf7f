/*
 * Source-only marker annotation with no members; the compiler discards it.
 */
package com.music.v4.gui

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class ContentLibrary
