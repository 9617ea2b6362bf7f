/*
 * Single-method callback for a request to load more items.
 */
package app.core

interface LoadMoreListener {
    fun onLoadMore()
}
