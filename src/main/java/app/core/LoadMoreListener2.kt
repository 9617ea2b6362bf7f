/*
 * Single no-argument callback for requests to load more.
 */
package app.core

interface LoadMoreListener2 {
    fun onLoadMore()
}
