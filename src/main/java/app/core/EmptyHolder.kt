/*
 * Declares a class with no members or state, so equality is identity.
 */
package app.core

class EmptyHolder
