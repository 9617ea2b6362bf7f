/*
 * Builds a repository from a type key, a loader and an optional source callback, then wraps it in
 * a new RepositoryListHolder.
 */
package app.core

import com.music.player.module.home.DataRepositoryFactor

/**
 * Factory for creating repository list holder instances.
 */
class DataLoaderFactory {
    companion object {
        fun create(type: String, loader: TypedRequest, source: ((TypedRequest) -> Unit)?): RepositoryListHolder? {
            val repository = DataRepositoryFactor.create(type, loader, source)
            return RepositoryListHolder(repository)
        }
    }
}
