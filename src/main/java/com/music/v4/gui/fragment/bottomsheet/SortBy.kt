/*
 * A source-retained marker annotation for expressions and parameters, with no members.
 */
package com.music.v4.gui.fragment.bottomsheet

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.EXPRESSION, AnnotationTarget.VALUE_PARAMETER)
annotation class SortBy
