/*
 * Contract for obtaining an AdSlot from an ad position and scene.
 */
package app.core

interface AdProvider2 {
    fun getAdSlot(adPos: String, adScene: String): AdSlot
}
