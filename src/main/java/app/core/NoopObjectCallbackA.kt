package app.core

import app.core.zw

/**
 * Has no members of its own, so only what zw already provides applies.
 */
internal class NoopObjectCallbackA : zw<Any>
