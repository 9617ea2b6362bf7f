/*
 * Exposes a read-only checked state for toggleable items.
 */
package app.core

interface Toggleable {
    val isChecked: Boolean
}
