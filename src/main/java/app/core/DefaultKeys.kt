/*
 * Holds one constant key string, "default", reachable through the companion object without an
 * instance.
 */
package app.core

internal class DefaultKeys {
    companion object {
        val defaultKey = "default"
    }
}
