/*
 * Empty singleton object with no state or members of its own.
 */
package app.core

object ObjectHolder2
