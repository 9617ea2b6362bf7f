/*
 * Declares no members; any implementation is simply a RandomAccessSource under this name.
 */
package app.core

interface TouchCallback : RandomAccessSource
