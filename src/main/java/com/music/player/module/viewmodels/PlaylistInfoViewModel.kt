/*
 * Edits a playlist's name and cover and reports how a save went. `setInfo` records the starting
 * name and clears any crop, giving the baseline that `hasChanges` compares against. `savePlaylist`
 * writes any cropped bitmap first. It then renames, with or without a new cover, when the trimmed
 * name differs, or else only sets the cover. It returns 1 when the new name already exists and 2
 * otherwise.
 */
package com.music.player.module.viewmodels

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.BitmapCropper
import com.music.player.data.CustomPlaylistInfo
import com.music.player.media.MediaRepository
import com.music.player.module.livedatas.CropImageLiveData

class PlaylistInfoViewModel : ViewModel() {
    val cropImageLiveData = CropImageLiveData
    /**
     * May hold untrimmed text; all comparisons and writes trim it.
     */
    val nameLiveData = MutableLiveData<String?>()

    /**
     * Baseline for change detection and the key for every repository update.
     */
    private var originalName: String? = null


    private val hasCroppedImage: Boolean
        get() = cropImageLiveData.getValue() != null && cropImageLiveData.getValue() != null

    /**
     * A null name leaves the previous baseline and edited name untouched; the crop is cleared
     * either way.
     */
    fun setInfo(name: String?, cover: Uri?) {
        if (name != null) {
            setOriginalName(name)
            nameLiveData.setValue(name)
        }
        cropImageLiveData.setValue(null)
    }

    /**
     * The crop is saved to storage before the name checks run.
     */
    fun savePlaylist(activity: Activity): Int {
        val croppedImage = cropImageLiveData.getValue()
        var updatedCoverSoraUri: Uri? = null
        if (croppedImage != null) {
            updatedCoverSoraUri = BitmapCropper.saveBitmap(croppedImage, activity)
        }
        if (this.hasNameChanged()) {
            // A taken name stops the save: original "Road", edited " Gym " trims to "Gym", an
            // existing "Gym" exists, so it returns 1 and renames nothing.
            if (MediaRepository.getInstance().hasPlaylist(if (nameLiveData.getValue() == null) null else nameLiveData.getValue()!!.trim())) {
                return createdResult()
            }
            // With a new cover, the trimmed name and the cover Uri string go together in one
            // `CustomPlaylistInfo`.
            if (updatedCoverSoraUri != null) {
                val info = CustomPlaylistInfo(
                    if (nameLiveData.getValue() != null) nameLiveData.getValue()!!
                        .trim() else null,
                    updatedCoverSoraUri.toString()
                )
                MediaRepository.getInstance().renameCustomPlaylist(originalName, info)
            } else {
                MediaRepository.getInstance().renamePlaylist(
                    originalName, if (nameLiveData.getValue() != null) nameLiveData.getValue()!!
                        .trim() else null
                )
            }
            return updatedResult()
        } else if (updatedCoverSoraUri != null) {
            MediaRepository.getInstance().setPlaylistCover(originalName, updatedCoverSoraUri)
            return updatedResult()
        }
        // Saving with no changes still reports an update.
        return updatedResult()
    }

    /**
     * Trims before comparing, so "Mix " against original "Mix" counts as unchanged; a null edited
     * name also counts as unchanged.
     */
    private fun hasNameChanged(): Boolean {
        if (nameLiveData.getValue() != null) {
            val newName = nameLiveData.getValue()!!.trim()
            return newName != originalName
        }
        return false
    }

    override fun onCleared() {
        cropImageLiveData.setValue(null)
    }

    fun hasChanges(): Boolean {
        return this.hasNameChanged() || this.hasCroppedImage
    }

    fun setOriginalName(originalName: String?) {
        this.originalName = originalName
    }

    companion object {
        /**
         * The only values `savePlaylist` returns: 1 for a name clash, 2 otherwise.
         */
        private val RESULT_CREATED = 1
        private val RESULT_UPDATED = 2

        fun createdResult(): Int {
            return RESULT_CREATED
        }

        fun updatedResult(): Int {
            return RESULT_UPDATED
        }
    }
}
