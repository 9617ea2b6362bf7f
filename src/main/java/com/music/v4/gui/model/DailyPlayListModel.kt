/*
 * Parcelable holder for a daily playlist's songs, report metadata and hash, each nullable.
 */
package com.music.v4.gui.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.music.player.data.Song
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class DailyPlayListModel : Parcelable {
    var songs: List<Song>? = null
    var reportMeta: String? = null
    var hash: String? = null
}
