/*
 * Supports a media-info screen by suggesting a song name and artist for a `MediaWrapper` and by
 * holding a cropped cover image. `fetchMediaRecommendMeta` tries a split of the title first. It
 * then tries either a split of the file name or a lookup through `MediaInfoFetchHelper`, and
 * returns the first result that passes `hasMinLength`, or null. The crop lives in the single
 * `CropImageLiveData` instance, which `PlaylistInfoViewModel` also references, and is reset to
 * null when this ViewModel is cleared.
 */
package com.music.player.module.viewmodels

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.core.BitmapCropper
import app.core.RecommendMetaBean
import app.core.TitleSplitter
import com.music.player.media.MediaWrapper
import com.music.player.media_info.MediaInfoFetchHelper
import com.music.player.module.livedatas.CropImageLiveData

class MediaInfoViewModel : ViewModel() {
    /**
     * A type name used as a value, so every holder sees the same crop; `onCleared` nulls it so a
     * crop does not outlive this ViewModel.
     */
    val cropImageLiveData = CropImageLiveData

    fun hasCroppedImage(): Boolean {
        return cropImageLiveData.getValue() != null && cropImageLiveData.getValue() != null
    }

    override fun onCleared() {
        cropImageLiveData.setValue(null)
    }

    /**
     * Tries title split, then either file-name split or the remote lookup, depending on
     * `needsMatch`; non-matchable media returns null at once.
     */
    suspend fun fetchMediaRecommendMeta(mediaWrapper: MediaWrapper): RecommendMetaBean? {
        if (!isMatchable(mediaWrapper)) {
            return null
        }
        // ---- Title-based matching ----
        val title = mediaWrapper.getNonEmptyTitle()
        var meta = createMatchMeta(title, "song_name_match")
        if (meta.hasMinLength()) {
            return meta
        }

        // Without cloud matching, fall back to the file name
        if (!MediaInfoFetchHelper.getInstance(null).needsMatch(mediaWrapper)) {
            val fileName = mediaWrapper.fileNameWithoutExt
            meta = createMatchMeta(fileName, "file_name_match")
            if (meta.hasMinLength()) {
                return meta
            }
            return null
        }
        val helper = MediaInfoFetchHelper.getInstance(null)
        // From a response, only the song name and the first listed artist are used; a null
        // response or null data falls through to null.
        val response = helper.fetchMediaInfoByUser(mediaWrapper)

        if (response != null && response.data != null) {
            val songName = response.data!!.songName
            val artistName = response.data!!.artists?.firstOrNull()?.artistName

            meta = RecommendMetaBean(songName, artistName, "cloud_match")
            // The cloud result is checked with hasMinLength(0), unlike the no-argument check used for
            // local splits.
            if (meta.hasMinLength(0)) {
                return meta
            }
        }

        // If still no usable title, give up
        return null
    }

    /**
     * Attached media and media whose format code is 1 are never matched.
     */
    fun isMatchable(mediaWrapper: MediaWrapper): Boolean {
        if (mediaWrapper.isAttached) {
            return false
        }
        return mediaWrapper.getFormat() != 1
    }

    /**
     * Returns null when there is no crop or `saveBitmap` returns null; otherwise it returns the
     * saved Uri as a string.
     */
    fun saveCroppedImage(activity: Activity): String? {
        val croppedImage = cropImageLiveData.getValue()
        if (croppedImage != null) {
            val croppedSoraUri = BitmapCropper.saveBitmap(croppedImage, activity)
            if (croppedSoraUri != null) {
                return croppedSoraUri.toString()
            }
        }
        return null
    }


    companion object {
        /**
         * The split is post-processed only when both parts are non-empty; otherwise the raw parts
         * go into the bean unchanged, and the caller's `hasMinLength` check decides. `parsed[1]`
         * fills the first constructor slot and `parsed[0]` the second.
         */
        fun createMatchMeta(sourceText: String, matchType: String): RecommendMetaBean {
            val parsed = TitleSplitter.splitTitleToTwoParts(sourceText, true)
            if (!parsed[0].isNullOrEmpty() && !parsed[1].isNullOrEmpty()) {
                val splitIdx = TitleSplitter.findSplitIndex(sourceText)
                val cutA = TitleSplitter.cutAt(parsed[0], splitIdx)
                parsed[0] = TitleSplitter.stripTail(cutA, -1)
                parsed[1] = TitleSplitter.cleanArtist(parsed[1])
            }

            val meta = RecommendMetaBean(parsed[1], parsed[0], matchType)
            return meta
        }
    }
}
