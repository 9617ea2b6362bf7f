/*
 * Lifecycle callback with canProceed, which returns true unless an implementer overrides it.
 */
package app.core

interface LifecycleGuard : LifecycleCallback {
	fun canProceed(): Boolean = true
}
