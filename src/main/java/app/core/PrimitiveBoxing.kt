/*
 * Box primitives into their Java wrapper objects; Int and Long build new wrapper instances, while
 * Boolean uses a cast.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package app.core

@PublishedApi
@SinceKotlin("1.3")
internal fun boxBoolean(primitive: Boolean): java.lang.Boolean = primitive as java.lang.Boolean

@PublishedApi
@SinceKotlin("1.3")
internal fun boxInt(primitive: Int): java.lang.Integer = java.lang.Integer(primitive)

@PublishedApi
@SinceKotlin("1.3")
internal fun boxLong(primitive: Long): java.lang.Long = java.lang.Long(primitive)
