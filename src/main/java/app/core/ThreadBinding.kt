/*
 * Wraps a fixed thread and returns it from the overridden accessor ÿ.
 */
package app.core

import kotlinx.coroutines.ua4

class ThreadBinding(private val thread: Thread): ua4() {
    override fun ÿ(): Thread = thread
}
