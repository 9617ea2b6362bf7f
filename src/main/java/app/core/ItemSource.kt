/*
 * Contract for anything that can hand back a list of sheet items.
 */
package app.core

interface ItemSource {
    fun getItems(): List<SheetItem>
}
