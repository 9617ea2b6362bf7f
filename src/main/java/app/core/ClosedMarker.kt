/*
 * Holds one shared Symbol instance, CLOSED, created once at load.
 */
package app.core

val CLOSED = Symbol("CLOSED")
