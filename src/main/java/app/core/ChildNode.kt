/*
 * Lets an element record which heap holds it and where.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface ChildNode {
    var node: ThreadSafeHeap<*>?
    var index: Int
}
