/*
 * Parcelable video mode entry holding an id, a title, an optional selected mode, a content list
 * and a tag. writeToParcel and VideoModeInfoCreator must keep the same field order: id, title,
 * selectMode, the content count, each content, then tag. The selected flag lives outside the
 * constructor, so it is neither parcelled nor part of equals or hashCode. A restored copy
 * therefore starts unselected.
 */
package com.music.player.module.video.opepanel

import android.os.Parcel
import android.os.Parcelable
import com.music.player.module.video.ModeContent

data class VideoModeInfo(
    val id: Int,
    val title: String,
    val selectMode: String?,
    val modeContent: List<ModeContent>,
    val tag: String
) : Parcelable {

    var selected = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(selectMode)
        // The count comes first so the reader knows how many entries follow; two entries write 2
        // and then both entries.
        out.writeInt(modeContent.size)
        modeContent.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoModeInfo> = VideoModeInfoCreator()
    }

    class VideoModeInfoCreator : Parcelable.Creator<VideoModeInfo> {
        override fun createFromParcel(parcel: Parcel): VideoModeInfo {
            val id = parcel.readInt()
            // title and tag are read with !!, so a null throws, while selectMode may be null.
            val title = parcel.readString()!!
            val selectMode = parcel.readString()
            val modeContent = arrayListOf<ModeContent>()
            val modeContentSize = parcel.readInt()
            repeat(modeContentSize) {
                // Each entry is read as two non-null strings, so it relies on ModeContent writing
                // exactly two strings.
                modeContent.add(ModeContent(parcel.readString()!!, parcel.readString()!!)) // as @Parcelize writes it
            }
            val tag = parcel.readString()!!

            return VideoModeInfo(id, title, selectMode, modeContent, tag)
        }

        override fun newArray(size: Int): Array<VideoModeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
