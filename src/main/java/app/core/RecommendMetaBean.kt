/*
 * Holds the metadata behind a recommendation and checks that it is usable.
 */
package app.core

data class RecommendMetaBean(
    val title: String?,
    val artist: String?,
    val label: String
) {

    /**
     * Returns true only when both title and artist are non-null and at least checkLength
     * characters long, so "A" fails with the default of 2.
     */
    fun hasMinLength(checkLength: Int = 2): Boolean {
        if (title.isNullOrEmpty() || title.length < checkLength
            || artist.isNullOrEmpty() || artist.length < checkLength
        )
            return false
        return true
    }

}
