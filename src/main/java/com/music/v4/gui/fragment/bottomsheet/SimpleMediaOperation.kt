/*
 * Provides a parcelable base implementation of SheetOperation in which every action throws a
 * RuntimeException. Callers subclass it and override only the actions their sheet offers, as
 * PlaylistBottomSheet does with an anonymous object. Any action that reaches a non-overridden
 * method fails at once instead of silently doing nothing. As a result, the set of overridden
 * methods must cover every item the sheet can show.
 */
package com.music.v4.gui.fragment.bottomsheet

import android.os.Parcelable
import app.core.SheetOperation
import kotlinx.android.parcel.Parcelize

@Parcelize
open class SimpleMediaOperation : SheetOperation, Parcelable {

  /**
   * Every stub below follows this same pattern: an unconditional RuntimeException with the same
   * message.
   */
  override fun hide() { throw RuntimeException("Not implemented!") }

  override fun play() { throw RuntimeException("Not implemented!") }

  override fun playNext() { throw RuntimeException("Not implemented!") }

  override fun delete() { throw RuntimeException("Not implemented!") }

  override fun removeFromPlaylist() { throw RuntimeException("Not implemented!") }

  override fun download() { throw RuntimeException("Not implemented!") }

  override fun edit() { throw RuntimeException("Not implemented!") }

  override fun rename() { throw RuntimeException("Not implemented!") }

  override fun addSongs() { throw RuntimeException("Not implemented!") }

  override fun moveUp() { throw RuntimeException("Not implemented!") }

  override fun moveDown() { throw RuntimeException("Not implemented!") }

  override fun lockPlaylist() { throw RuntimeException("Not implemented!") }

  override fun unlockPlaylist() { throw RuntimeException("Not implemented!") }

  /**
   * PlaylistBottomSheet overrides this one, delegating to its own queue helper.
   */
  override fun addToQueue() { throw RuntimeException("Not implemented!") }

  override fun clearQueue() { throw RuntimeException("Not implemented!") }

  override fun repeat() { throw RuntimeException("Not implemented!") }

  override fun shuffle() { throw RuntimeException("Not implemented!") }

  override fun sortBy() { throw RuntimeException("Not implemented!") }

  override fun favorite() { throw RuntimeException("Not implemented!") }

  override fun unfavorite() { throw RuntimeException("Not implemented!") }

  override fun exportPlaylist() { throw RuntimeException("Not implemented!") }

  /**
   * PlaylistBottomSheet overrides this one to open its add-songs navigation.
   */
  override fun share() { throw RuntimeException("Not implemented!") }

  override fun setCover() { throw RuntimeException("Not implemented!") }

  override fun viewArtist() { throw RuntimeException("Not implemented!") }

  override fun logout() { throw RuntimeException("Not implemented!") }

  override fun addToFavorites() { throw RuntimeException("Not implemented!") }

  override fun addToFolder() { throw RuntimeException("Not implemented!") }

  override fun addToPlaylist() { throw RuntimeException("Not implemented!") }

  override fun info() { throw RuntimeException("Not implemented!") }

  override fun playAsAudio() { throw RuntimeException("Not implemented!") }

  /**
   * Like the rest, this throws unless a subclass overrides it.
   */
  override fun powerSavingMode() { throw RuntimeException("Not implemented!") }

  override fun removeFromLibrary() { throw RuntimeException("Not implemented!") }

  override fun reportError() { throw RuntimeException("Not implemented!") }

  override fun shufflePlay() { throw RuntimeException("Not implemented!") }

  override fun sleepTimer() { throw RuntimeException("Not implemented!") }

  override fun speed() { throw RuntimeException("Not implemented!") }

  override fun upload() { throw RuntimeException("Not implemented!") }

  override fun viewAlbum() { throw RuntimeException("Not implemented!") }

  /**
   * This is the last stub; adding a new SheetOperation method means adding another throwing
   * default here.
   */
  override fun viewCloudDrive() { throw RuntimeException("Not implemented!") }
}
