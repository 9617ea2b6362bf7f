/*
 * Turns play statistics stored in AppPrefs into localized text and groups media lists for album,
 * artist and alphabetical section views. Each number goes through maskContent, so it shows as "?"
 * whenever PermissionHelper reports no storage permission. The grouping helpers key each
 * MediaWrapper through MediaUtils and wrap each group in AlbumArtistData or ArtistGroup. No state
 * is kept between calls.
 */
package com.music.player.gui.helpers

import android.content.Context
import android.util.SparseArray
import app.core.AlbumArtistData
import app.core.AppPrefs
import app.core.ArtistGroup
import app.core.MediaUtils
import app.core.PermissionHelper
import app.core.PinyinConverter
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import java.math.BigDecimal
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R

object AudioDataUtils {

    fun getTotalPlayCountText(context: Context): String {
        return formatPlayCount(context, AppPrefs.getSongPlayCount())
    }

    fun getTotalPlayedTimeText(context: Context): String {
        return formatPlayedTime(context, AppPrefs.getSongPlayedTime())
    }

    fun getRecentPlayCountText(context: Context): String {
        return formatPlayCount(context, AppPrefs.getVideoPlayCount())
    }

    fun getRecentPlayedTimeText(context: Context): String {
        return formatPlayedTime(context, AppPrefs.getVideoPlayedTime())
    }

    private fun formatPlayCount(context: Context, playCount: Int): String {
        val isRealContentShown = PermissionHelper.hasStoragePermission()
        // Without permission the plural form is chosen for 0, while the text argument becomes "?".
        val shownCount = if (isRealContentShown) playCount else 0
        // Counts of 1000 and up are shown in thousands, rounded half-up to one decimal: 1250 gives
        // "1.3K", and 2000 gives "2.0", stripped to "2K".
        val countText = if (playCount < 1000) {
            playCount.toString()
        } else {
            BigDecimal(playCount)
                .divide(BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros()
                .toPlainString() + "K"
        }
        val displayText = maskContent(isRealContentShown, countText)
        return context.resources.getQuantityString(R.plurals.ab, shownCount, displayText)
    }

    private fun formatPlayedTime(context: Context, playedTime: Long): String {
        val isRealContentShown = PermissionHelper.hasStoragePermission()
        return when {
            // Below one minute, whole seconds are shown by truncation: 59_999 ms gives "59".
            playedTime < 60_000L -> {
                val value = maskContent(isRealContentShown, (playedTime / 1000).toString())
                context.getString(R.string.z6, value)
            }
            // Minutes are rounded to one decimal: 90_000 ms gives "1.5", while 3_599_999 ms rounds
            // up to "60".
            playedTime < 3_600_000L -> {
                val value = maskContent(
                    isRealContentShown,
                    BigDecimal(playedTime)
                        .divide(BigDecimal(60_000), 1, BigDecimal.ROUND_HALF_UP)
                        .stripTrailingZeros()
                        .toPlainString()
                )
                context.getString(R.string.z5, value)
            }
            else -> {
                // Hours use the same rounding: 5_400_000 ms gives "1.5".
                val value = maskContent(
                    isRealContentShown,
                    BigDecimal(playedTime)
                        .divide(BigDecimal(3_600_000), 1, BigDecimal.ROUND_HALF_UP)
                        .stripTrailingZeros()
                        .toPlainString()
                )
                context.getString(R.string.z4, value)
            }
        }
    }

    private fun groupMediaByKey(
        medias: ArrayList<MediaWrapper>,
        keySelector: (MediaWrapper) -> String
    ): List<AlbumArtistData> {
        // Sorting comes before groupBy, which keeps groups in order of first appearance. Groups
        // are therefore ordered by their largest startPosition, and each group's items stay in
        // descending order.
        val sortedMedias = medias.sortedByDescending { it.startPosition }

        return sortedMedias
            .groupBy(keySelector)
            .map { AlbumArtistData(it.key, ArrayList(it.value)) }
    }

    /** Section index of [list] (see buildSectionIndex), under the name the adapters call. */
    fun <T> groupMediaBy(list: List<T>, transform: (Int, T) -> String?): SparseArray<String> = list.buildSectionIndex(transform)

    // Maps list positions to the first letter of their section; non-letters share one "#" section.
    fun <T> List<T>.buildSectionIndex(
        transform: (Int, T) -> String?
    ): SparseArray<String> {
        val map = SparseArray<String>()
        val letters = ArrayList<String>()
        // '%' is not a letter, so the first letter section is always recorded.
        var lastTag = '%'
        var hasHash = false

        forEachIndexed { index, item ->
            val key = transform(index, item)
            // Null or blank keys fall into the "#" section; other keys contribute their first
            // character, upper-cased in the English locale.
            val raw = if (key.isNullOrBlank()) '#' else key.uppercase(Locale.ENGLISH)[0]
            // When PinyinConverter returns a value, its upper-cased first character replaces the
            // raw one.
            val indexTag = PinyinConverter.convert(raw)?.uppercase(Locale.ENGLISH)?.get(0) ?: raw

            if (indexTag.isLetter()) {
                val letter = indexTag.toString()
                // Each letter is placed only once, at its first position. For the keys "apple",
                // "bee", "art" the result is {0:"A", 1:"B"}, and index 2 gets no entry.
                if (indexTag != lastTag && !letters.contains(letter)) {
                    map.put(index, letter)
                    letters.add(letter)
                    lastTag = indexTag
                }
            } else if (!hasHash && !letters.contains("#")) {
                map.put(index, "#")
                letters.add("#")
                lastTag = indexTag
                hasHash = true
            }
        }

        return map
    }

    fun groupArtistGroups(
        context: Context?,
        list: ArrayList<MediaWrapper>
    ): List<ArtistGroup> {
        // With a null context, an empty list is returned and no grouping is done.
        if (context == null) return emptyList()

        // Groups follow the first appearance of each artist in the list, with no sorting applied.
        return list
            .groupBy { MediaUtils.getFirstArtist(context, it) }
            .map { entry ->
                ArtistGroup(
                    name = entry.key,
                    artCoverUrl = MediaWrapperUtils.getFirstArtistCoverUrl(entry.value),
                    audios = entry.value
                )
            }
    }

    fun groupByAlbum(list: ArrayList<MediaWrapper>): List<AlbumArtistData> {
        // The key uses the application context, so no caller context is needed.
        return groupMediaByKey(list) { MediaUtils.getAlbumName(MusicPlayerApplication.getAppContext(), it) }
    }

    fun groupByArtist(list: ArrayList<MediaWrapper>): List<AlbumArtistData> {
        return groupMediaByKey(list) { MediaUtils.getFirstArtist(MusicPlayerApplication.getAppContext(), it) }
    }

    fun maskContent(displayRealContent: Boolean, realContent: String): String {
        return if (displayRealContent) realContent else "?"
    }
}
