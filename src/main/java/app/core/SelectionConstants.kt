/*
 * Shared marker values for selection states, each a separate Symbol, plus one shared
 * NoSelectionHandler instance.
 */
@file:JvmName("SelectionConstants")

package app.core

internal val notSelected: Any = Symbol("NOT_SELECTED")
internal val alreadySelected: Any = Symbol("ALREADY_SELECTED")
internal val undecided: Any = Symbol("UNDECIDED")
internal val resumed: Any = Symbol("RESUMED")
internal val defaultInstance: NoSelectionHandler = NoSelectionHandler()
