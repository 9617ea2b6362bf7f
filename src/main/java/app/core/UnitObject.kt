package app.core

/** Kotlin's Unit. */
typealias UnitObject = Unit
