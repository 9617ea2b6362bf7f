/*
 * Describes a private file to load as a cover, as a path, an optional uri and two integer kinds,
 * and makes it a Parcelable. writeToParcel and CoverCreator form a matched pair: the reader must
 * take fields in the same order the writer puts them.
 */
package com.dradaza.privatefile.glide

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PrivateFileCover(val path: String, private val uri: Uri?, val fileType: Int, val mediaType: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(fileType)
        parcel.writeInt(mediaType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivateFileCover> = CoverCreator()
    }

    class CoverCreator : Parcelable.Creator<PrivateFileCover> {
        /**
         * Reads path, uri, fileType and mediaType in write order; a null path in the parcel throws
         * here, and uri may come back null.
         */
        override fun createFromParcel(parcel: Parcel): PrivateFileCover {
            return PrivateFileCover(
                parcel.readString()!!,
                parcel.readParcelable(PrivateFileCover::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PrivateFileCover?> {
            return arrayOfNulls(size)
        }

    }
}
