/*
 * Reads the repository's items once, at construction; items is null when the repository is null.
 */
package app.core

class RepositoryListHolder(val repository: ListRepository?) {
    val items: List<*>? = repository?.getItems()
}
