/*
 * Two immutable flags, with equality, copy and components generated by the data class.
 */
package app.core

data class PlayerOperation(val showOperation: Boolean, val withDismiss: Boolean)
