package app.core

import app.core.zw

/**
 * An empty zw implementation that adds nothing beyond zw's own members.
 */
internal class NoopObjectCallbackB : zw<Any>
