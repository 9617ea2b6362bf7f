package app.core

/**
 * The loads in flight for one splash position and scene, counted by the price they would bring:
 * a load adds its price, a finished load removes it, and a show asks whether an ad at least as
 * good is still coming.
 */
interface AdSlot {
    fun add(price: Double)

    fun remove(price: Double)

    fun hasAvailableAtLeast(price: Double): Boolean
}
