/*
 * Signal that carries Long values and has no members of its own.
 */
package app.core

class LongSignal : Signal<Long>
