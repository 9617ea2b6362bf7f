package app.core

/** What the sort sheet (SortingBottomSheetFragment) calls for the order picked. */
interface SortOperation {
    fun sortByTitle()
    fun sortByDate()
    fun sortBySize()
    fun sortByDuration()
}
