/*
 * Picks which media item a local push notification should feature, and records which items have
 * already been featured today. The shown-today list is kept in a private SharedPreferences file as
 * a JSON array of URI strings, together with the time the list was last reset; the first read on a
 * new day wipes it. pickByIndex turns that list into positions in the candidate list, then takes
 * the first, last or a random position not yet shown, and an optional FilterChain must accept it.
 * addNotificationContent appends a URI to the same list.
 */
package com.music.player.feature.fcm.strategy

import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.CalendarUtils
import app.core.GsonHolder
import app.core.JsonUtils
import app.core.MatchResult
import app.core.PrefsHelper
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.fcm.strategy.filter.FilterChain
import com.music.player.media.MediaWrapper
import java.util.Date
import kotlin.random.Random

private val preferences: SharedPreferences by lazy {
    PrefsHelper.getSharedPreferences(MusicPlayerApplication.getAppContext(),"push_preference")
}
/**
 * Maps each shown-today URI to the index of the first media whose uriString equals it, and drops
 * URIs that are no longer present; e.g. stored [b, z] against media [a, b, c] gives [1].
 */
fun findMatchingIndexes(medias: List<MediaWrapper>): List<Int> {
    val list = getNotificationContents().mapNotNull { uri ->
        medias.indexOfFirst { it.uriString == uri }.takeIf { it >= 0 }
    }
    return list
}

/**
 * Scans from the front and returns the first media that the chain passes and whose index is not in
 * existIndexs. A null chain passes everything, and null means no media qualified.
 */
fun findFirstAvailable(medias: List<MediaWrapper>, existIndexs: List<Int>, filterChain: FilterChain<MediaWrapper>?): MediaWrapper? {
    for (i in medias.indices) {
        val res = filterChain?.evaluate(medias[i])?.pass ?: true

        if (res && !existIndexs.contains(i)) {
            return medias[i]
        }
    }
    return null
}

/**
 * Mirror of findFirstAvailable scanning from the end; e.g. media [a, b, c] with no chain and
 * existIndexs [2] returns b.
 */
fun findLastAvailable(medias: List<MediaWrapper>, existIndexs: List<Int>, filterChain: FilterChain<MediaWrapper>?): MediaWrapper? {
    for (i in medias.indices.reversed()) {
        val res = filterChain?.evaluate(medias[i])?.pass ?: true
        if (!res) {
            continue
        }
        if (!existIndexs.contains(i)) {
            return medias[i]
        }
    }
    return null
}

/**
 * Index 0 selects from the front and -1 from the back; any other value, null included, picks at
 * random.
 */
fun pickByIndex(index: Int?, medias: List<MediaWrapper>, filterChain: FilterChain<MediaWrapper>?): MediaWrapper? {
    val existIndexs = findMatchingIndexes(medias)
    return when (index) {
        0 -> findFirstAvailable(medias, existIndexs, filterChain)
        -1 -> findLastAvailable(medias, existIndexs, filterChain)
        else -> pickRandomAvailable(medias, existIndexs, filterChain)
    }
}

fun pickRandomAvailable(medias: List<MediaWrapper>, existIndexs: List<Int>, filterChain: FilterChain<MediaWrapper>?): MediaWrapper? {
    // Nothing is left when every position is already counted as shown. This also keeps availables
    // non-empty, which Random.nextInt needs.
    if (medias.size <= existIndexs.size) return null

    val availables = (medias.indices).filter { it !in existIndexs }

    val index = availables[Random.nextInt(availables.size)]
    // Only one random candidate is drawn: if the chain rejects it, the result is null rather than
    // another draw.
    val res = filterChain?.evaluate(medias[index])?.pass ?: true
    if (!res) {
        return null
    }
    return medias[index]
}

fun getNotificationContents(): List<String> {
    // The stored list counts only while its reset time is today; the default 0 is never today.
    // Otherwise clearing stamps the current time, so the rest of the day starts from an empty
    // list.
    return if (CalendarUtils.isToday(preferences.getLong("local_notification_last_date", 0))) {
        // The unchecked cast relies on the stored JSON being an array of strings; a null parse
        // result becomes an empty list.
        JsonUtils.fromJson(preferences.getString("local_notification_content", ""), List::class.java) as List<String>? ?: emptyList()
    } else {
        clearNotificationContents()
        emptyList()
    }
}

private fun clearNotificationContents() {
    val currentTime = Date().time
    preferences.edit {
        putLong("local_notification_last_date", currentTime)
        putString("local_notification_content", "")
    }
}

fun addNotificationContent(content: String) {
    // Reading through getNotificationContents means the first add of a new day starts from a reset
    // list. Duplicate URIs are ignored, and the whole list is rewritten as JSON.
    val existing = getNotificationContents().toMutableList()
    if (content in existing) return
    existing.add(content)
    preferences.edit { putString("local_notification_content", GsonHolder.gson.toJson(existing)) }
}

/**
 * Each factory builds a MatchResult with three null fields and a negative code in the last
 * argument.
 */
fun matchMinus1() = MatchResult(null, null, null, -1)

fun matchMinus2() = MatchResult(null, null, null, -2)

fun matchMinus3() = MatchResult(null, null, null, -3)

fun matchMinus4() = MatchResult(null, null, null, -4)

// The results the strategies name: no candidates at all (-1), every candidate already shown (-2),
// and a strategy that failed to run (-3).
fun emptyResult() = matchMinus1()

fun noMediaResult() = matchMinus2()

fun failedResult() = matchMinus3()
