/*
 * Holds named Symbol constants; JvmField exposes each one to Java as a static field holding one
 * shared instance.
 */
package app.core

import kotlin.jvm.JvmField

object ChannelSentinels {
    @JvmField
    val EMPTY = Symbol("EMPTY")
    @JvmField
    val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")
    @JvmField
    val OFFER_FAILED = Symbol("OFFER_FAILED")
    @JvmField
    val POLL_FAILED = Symbol("POLL_FAILED")
    @JvmField
    val ENQUEUE_FAILED = Symbol("ENQUEUE_FAILED")
    @JvmField
    val ON_CLOSE_HANDLER_INVOKED = Symbol("ON_CLOSE_HANDLER_INVOKED")
}
