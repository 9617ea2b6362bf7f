/*
 * Interface exposing one read-only scope property of type PreferenceProvider.
 */
package app.core

interface ScopeProvider {
    val scope: PreferenceProvider
}
