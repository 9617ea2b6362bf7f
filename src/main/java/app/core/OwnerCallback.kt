/*
 * Callback contract with a suspending perform step and a plain onResult that takes any value.
 */
package app.core

interface OwnerCallback {
    fun onResult(item: Any?)

    suspend fun perform(owner: Any?)
}
