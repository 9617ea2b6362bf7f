package app.core

/**
 * One home-page section's data source (DataRepositoryFactor builds one per section key); the
 * holder reads it through getItems.
 */
interface DataProvider {
    fun getData(): List<*>?

    fun getItems(): List<*>? = getData()
}
