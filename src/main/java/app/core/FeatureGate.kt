/*
 * A single yes-or-no check that implementors answer on demand.
 */
package app.core

interface FeatureGate {
    fun isEnabled(): Boolean
}
