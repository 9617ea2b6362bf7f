/*
 * Entry point that always throws UnsupportedOperationException for local property references.
 */
package app.core

public fun localPropertyRef(): Nothing =
    throwUnsupportedLocalPropertyRef()

private fun throwUnsupportedLocalPropertyRef(): Nothing =
    throw UnsupportedOperationException("Not supported for local property reference.")
