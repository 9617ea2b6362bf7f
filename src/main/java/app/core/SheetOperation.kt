package app.core

/**
 * The actions of a bottom sheet's items: BottomSheetFragment wires each of its SheetItems to one of
 * these, and a sheet's operation (SimpleMediaOperation) overrides the ones its items offer.
 */
interface SheetOperation {
    fun play(); fun playNext(); fun playAsAudio(); fun shufflePlay(); fun shuffle(); fun repeat()
    fun addToQueue(); fun clearQueue(); fun addToPlaylist(); fun addToFavorites(); fun addToFolder()
    fun addSongs(); fun removeFromPlaylist(); fun removeFromLibrary(); fun delete(); fun hide()
    fun edit(); fun rename(); fun info(); fun share(); fun setCover(); fun sortBy(); fun moveUp(); fun moveDown()
    fun lockPlaylist(); fun unlockPlaylist(); fun favorite(); fun unfavorite(); fun exportPlaylist()
    fun viewAlbum(); fun viewArtist(); fun viewCloudDrive(); fun sleepTimer(); fun speed()
    fun powerSavingMode(); fun reportError(); fun upload(); fun download(); fun logout()
}
