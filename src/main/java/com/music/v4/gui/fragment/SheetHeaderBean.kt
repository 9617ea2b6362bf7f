package com.music.v4.gui.fragment

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.music.player.media.MediaWrapper
import kotlinx.android.parcel.Parcelize
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The header of a BottomSheetFragment: title and subtitle lines, the cover (a local drawable, else
 * a cover URL, else the media's own cover) with its placeholder, and an optional small icon shown
 * next to the title. Passed to the sheet in its arguments.
 */
@Parcelize
data class SheetHeaderBean(
    val title: String?,
    var subtitle: String?,
    @DrawableRes val localCover: Int? = null,
    val cover: String? = null,
    val mediaWrapper: MediaWrapper? = null,
    @DrawableRes val placeholderId: Int = R.drawable.us,
    @DrawableRes val icon: Int? = null
) : Parcelable
