/*
 * Class annotation listing URL strings; with SOURCE retention, it is absent at runtime.
 */
package com.dradaza.scheme.annotation

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(SOURCE)
annotation class SchemeItem(val url: Array<String>)
