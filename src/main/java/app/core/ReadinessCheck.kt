/*
 * Exposes one read-only Boolean saying whether the implementer is ready.
 */
package app.core

interface ReadinessCheck {
    val isReady: Boolean
}
