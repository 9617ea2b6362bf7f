package app.core

/** The name RepositoryListHolder gives a section's data source. */
typealias ListRepository = DataProvider
