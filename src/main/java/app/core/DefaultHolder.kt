/*
 * Declares an empty internal singleton object in the app.core package.
 */
package app.core

internal object DefaultHolder
