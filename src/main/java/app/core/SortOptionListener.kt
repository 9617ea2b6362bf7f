package app.core

/**
 * The songs list's answer to the sort sheet (SortingBottomSheetFragment), one method per sort key
 * it offers; the SortOperation picks are routed to them.
 */
interface SortOptionListener : SortOperation {
    fun onSortOption5()
    fun onSortOption3()
    fun onSortOption8()
    fun onSortOption1()
    fun onSortOption3Alt()

    override fun sortByTitle() = onSortOption3()
    override fun sortByDate() = onSortOption5()
    override fun sortBySize() = onSortOption8()
    override fun sortByDuration() = onSortOption1()
}
