/*
 * Wraps a Byte but reads it as 0 to 255 by masking with 0xFF for both ordering and text, so byte
 * -1 prints as 255 and sorts above 1.
 */
package app.core

import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

@JvmInline
@SinceKotlin("1.5")
value class UnsignedByte @PublishedApi internal constructor(internal val data: Byte) : Comparable<UnsignedByte> {
    companion object

    override operator fun compareTo(other: UnsignedByte): Int = data.toInt().and(0xFF).compareTo(other.data.toInt().and(0xFF))

    override fun toString(): String = data.toInt().and(0xFF).toString()
}
