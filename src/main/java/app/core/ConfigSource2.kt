/*
 * Listener type that takes all of ExtendedListener's members and adds none.
 */
package app.core

interface ConfigSource2 : ExtendedListener
