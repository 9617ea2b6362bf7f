/*
 * Child handle whose onChildCancelled returns false for every cause passed to it.
 */
package app.core

private class NonCancellableChild(parent: ActiveJob?) : ChildJobHandle(parent) {
    override fun onChildCancelled(cause: Throwable): Boolean = false
}
