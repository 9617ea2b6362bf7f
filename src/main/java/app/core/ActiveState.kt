/*
 * Private singleton Marker6 whose string form is simply "Active".
 */
package app.core

private object ActiveState : Marker6 {
    override fun toString() = "Active"
}
